/*
 * One message of the feedback conversation: the user's own message or a reply from the service,
 * with its text, time (seconds) and whether it has been read.
 */
package cn.soldedor.base.dbentrys;

public class FeedbackMessage {
    public int type; //0 用户发送, 1 客服回复
    public String content;
    public long create_time;
    public int state; //0 未读, 1 已读
}
