/*
 * One node of the description and lesson tree, with its root id and child count.
 */
package cn.soldedor.base.dbentrys;

/**
 *
 *  描述和课次目录 树形结构
 */

public class StudyDescriptionInfo {

	public String id;
	public String grant;//根id
	public String word;
	public int childrennum;//--子目录个数

}
