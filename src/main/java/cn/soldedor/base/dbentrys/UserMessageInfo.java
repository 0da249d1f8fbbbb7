/*
 * One message row: sender and recipient, lesson and book, deadline, type, state and confirmation
 * mode, plus a UI selection flag and a tag.
 */
package cn.soldedor.base.dbentrys;

/**
 *
 *
 *   消息表 表结构
 */

public class UserMessageInfo {
    public String create_time;
    public String content;
    public String lesson_id;
    public String book_id;
    public String uid;  //哪个用户 send给
    public int message_id;  //消息 Id
    public String from_uid;   //from 哪个用户
    public int type;   //message 类型
    public String deadline; //最晚提交时间
    public int state;    //消息状态
    public int mode; //确认方式


    public boolean isChecked = false;  //UI  是否选中展示
    public static final int MESSAG_TYPE_UPDATE = 1;  //更新消息
    public static final int MESSAG_TYPE_REVIEW = 2;  //课次完成
    public static final int MESSAG_TYPE_SYNC = 3;  //文件同步
    public static final int MESSAG_TYPE_TEACHER = 4;  //老师课次

    /**
     * Mode values 5 to 7 continue after the type values 1 to 4, so a mode number never equals a
     * type number.
     */
    public static final int MESSAG_MODE_CHECKED = 5;  //只需要确认
    public static final int MESSAG_MODE_UNCHECK = 6;  //接口回复 确认
    public static final int MESSAG_MODE_ERR = 7;  //网络错误，请重新提交

    public String tag;
}
