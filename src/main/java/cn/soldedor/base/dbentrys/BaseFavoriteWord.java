/*
 * Shared fields for saved-word records: deletion state, last change time, familiarity level and
 * uwid.
 */
package cn.soldedor.base.dbentrys;

public class BaseFavoriteWord {


    public int state;//0--已经被删除了，1--正常
    public long modify_time;//最后修改时间
    public int familiar;//等级，0--正常，1--lv1，2--lv2，3--lv3，4--lv4

    public int uwid;

}
