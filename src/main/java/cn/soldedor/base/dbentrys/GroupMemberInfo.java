/*
 * One member entry of a class group, keyed by group and member ids, with display name, avatar,
 * change date and a status field.
 */
package cn.soldedor.base.dbentrys;

public class GroupMemberInfo {

    /**
     * 班级id
     */
    public String group_id;
    /**
     * 成员id
     */
    public String member_id;
    /**
     * 名称
     */
    public String name;
    /**
     * 头像
     */
    public String head;
    /**
     * 修改时间
     */
    public String modify_date;

    public int status;//自定义状态
}
