/*
 * One tree node naming its parent and listing its children twice, by id and by uwid, in two lists.
 */
package cn.soldedor.base.dbentrys;

import java.util.List;

/**
 *
 *  描述和课次目录 树形结构
 */

public class StudyStructureInfo {

	public String id;//每棵树形结构的根
	public String parent_id;//--父目录
	public String word;
	public List<String> sub_id;//子目录id
	public List<String> sub_uwid;//子目录uwid

}
