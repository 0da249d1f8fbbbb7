/*
 * Describes one class group: its school, grade, textbook, manager, avatar and region, plus member
 * count and whether new members may join. It is Serializable, so its String and int fields can be
 * written by Java serialization.
 */
package cn.soldedor.base.dbentrys;

import java.io.Serializable;

public class GroupInfo implements Serializable{

    /**
     * 班级id
     */
    public String group_id;
    /**
     * 名称
     */
    public String name;
    /**
     * 学校
     */
    public String school;
    /**
     * 等级
     */
    public String grade;
    /**
     * 班级
     */
    public String classes;
    /**
     * 成员人数
     */
    public int member_count;
    /**
     * 使用的教材id
     */
    public String book;
    /**
     * 班级管理员
     */
    public String master_id;
    /**
     * 班级头像
     */
    public String head;
    /**
     * 地区
     */
    public String region;
    /**
     * 修改时间
     */
    public String modify_date;
    /**
     * 是否可以入班
     */
    public int can_join;
    /**
     * Values for can_join: 0 lets students join, 1 means the class is full.
     */
    public static final int CLASS_JOIN_STATUS_ENABLE = 0;//允许入班
    public static final int CLASS_JOIN_STATUS_DISABLE = 1;//班级满员

    /**
     * 自定义状态
     */
    public int status;
}
