/*
 * Describes one downloadable offline package (dictionary, skin or course zip, audio, DGZ or
 * lesson) with its download URL, size, version and install folder, plus live download state and
 * progress.
 */
package cn.soldedor.base.dbentrys;

import java.io.Serializable;

/**
 * 脱机词库的数据库结构类声明
 */
@SuppressWarnings("serial")
public class OffLineCiku implements Serializable {
	
	public static final int TYPE_DICT = 0; // 词典
	public static final int TYPE_ZIP = 1;// 皮肤， 课程安装包
	public static final int TYPE_AUDIO = 2; // 音频
	public static final int TYPE_DGZ = 3; //搭个字
	public static final int TYPE_LESSON = 4; //课程
	
	public String id = null;// 词库ID，唯一标识
	public String name = null;// 词库名称，展示给用户，卸载时提示用户时使用
	/**
	 * size is a String, so it must be parsed before it can be compared with free space.
	 */
	public String size = null;// 词库容量（文件大小），安装前判断剩余容量使用
	public String durl = null;// 词库URL，下载地址
	public String version = null;// 词库版本
	public String summary = null;// 词库介绍
	public String package_name = null;// 解压后放置的sub文件夹名称
	/**
	 * package_type and type start at -1, so an unset value is told apart from TYPE_DICT, which is
	 * 0.
	 */
	public int package_type = -1;// 包文件类型，用来判断是否解压缩
	public int type = -1;// 词库type
	public String extension = null;// 包文件后缀名
	public String prefix = null;// 包前缀
	public int stat = 0;//词包的状态，如删除/下载中/未安装 
	/**
	 * progress runs 0 to 100, and stat also starts at 0.
	 */
	public int progress = 0;//词包的下载进度，0-100
	public String packagePath = null;//文件夹目录的绝对文件名
	public String tempPath = null;
	public String sdk_durl=null;
	public String downLoadKey = null;
	
	public DsdBean dsdBean = null;
}
