/*
 * State of one learning module for a user: type, level, result, status and last finish time, with
 * separate scores for levels 2 to 4.
 */
package cn.soldedor.base.dbentrys;

import java.io.Serializable;

public class StudyModuleInfo  implements Serializable {

	/**
	 * 学习模块
	 */
	public static final int LEARNING_MODULE_LISTEN =1;//听知觉
	public static final int LEARNING_MODULE_SHAPE_JUNIOR =2;//初阶
	public static final int LEARNING_MODULE_SHAPE_HIGH =3;//高阶
	public static final int LEARNING_MODULE_DEF_JUNIOR =4;//田字格初阶
	public static final int LEARNING_MODULE_DEF_SENIOR =5;//田字格高阶
	public static final int LEARNING_MODULE_EXPRESS =6;//快速闯关

	/**
	 * 学习状态
	 */
	public static final int LEARNING_MODULE_STATUS_FINISH =7;//闯关成功
	/**
	 * Status values 7 to 9 follow the module values 1 to 6, so no status number equals a module
	 * number.
	 */
	public static final int LEARNING_MODULE_STATUS_UN_START =8;//未开启
	public static final int LEARNING_MODULE_STATUS_START =9;// 开启

	public int uid;  //主表uid
	public int uwid;//模块号
	public int type;
	public int level;//等级
	public int result;
	public int status;//状态
	public long modify_date;//模块结束学习(无论成功与否)的最后时间
	/**
	 * Level scores default to 0, and level 1 has no score field.
	 */
	public int level2Score = 0;
	public int level3Score = 0;
	public int level4Score = 0;


}
