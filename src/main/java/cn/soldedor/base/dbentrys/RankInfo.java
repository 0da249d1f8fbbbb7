/*
 * One leaderboard row: the user, their score and score type, their seat, and whether the board
 * covers a class, school or province.
 */
package cn.soldedor.base.dbentrys;

/**
 *   排行榜
 */

public class RankInfo {

	/**
	 * RANK_COUNT is 4 while the board types run from 1 to 3.
	 */
	public static final int RANK_COUNT  = 4;
	public static final int RANK_CLASS = 1;
	public static final int RANK_SCHOOL = 2;
	public static final int RANK_PROVINCE = 3;
	public static final String RANK_DEFAULT_NAME = "DEFAULT_NAME";
	/**
	 * score_type values count down: 7 for all, 6 for a book, 5 for a lesson.
	 */
	public static final int RANK_SCORE_TYPE_ALL = 7;
	public static final int RANK_SCORE_TYPE_BOOK = 6;
	public static final int RANK_SCORE_TYPE_LESSON = 5;

	public String uid;//用户id
	public String current_uid;//当前用户ID
	public String name;  //用户名称
	public String head;//头像
	public int score;//分数
	public int score_type;//分数类型
	public int type ;//--排行榜类型  ，1 班级；2学校；3 省区
	public int seat;//排名
	public String lessonid;//课次id

}
