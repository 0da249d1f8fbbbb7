/*
 * Records a bean reward of one type for a user, with count, state, time, and the unit and book it
 * belongs to.
 */
package cn.soldedor.base.dbentrys;

public class PeaCacheInfo {
	 public static final int PEA_TYPE_FIRST_USE =0;//首次使用
	 public static final int PEA_TYPE_REGISTER =1;//注册
	 public static final int PEA_TYPE_SIGN_IN =2;//签到
	 public static final int PEA_TYPE_STUDY =3;//学习
	  /**
	   * PEA_TYPE_ALL, value 4, follows the four specific reward types 0 to 3.
	   */
	  public static final int PEA_TYPE_ALL = 4;

	  public static final String PEA_NAME_TOTAL ="rank_total";// 总排行榜



	/**
	 *调皮豆类型
	 */
	public int type;

	/**
	 * 调皮豆数量
	 */
	public int peaNum;

	/**
	 * 用户id
	 */
	public String uid;
	public int state;
	public String time;

	public String unitid;
	public String bookid;

}
