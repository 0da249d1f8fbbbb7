/*
 * Describes one user's word-list category, with a soft-delete state, timestamps and a word count,
 * plus three boolean flags for selection, system default and newly added status.
 */
package cn.soldedor.base.dbentrys;

public class FavoriteCategory {

    public String name;//分类名称
    public int fid;//分类id
    public int uid;//所属用户id
    public int num;//生词分类下生词数目
    public int state;//0--已经被删除，1--正常
    public int type;//分类类型
    public long modify_time;//最后修改时间
    public long add_time;//加入生词本时间
    public boolean isCheck; //是否已经选中该分类，true为已经选中，false为未选中
    public boolean isDefault; //是否是系统默认分类，true为系统默认分类，false不是系统默认分类
    public boolean isNewAdd; //是否是新增加的分类

}
