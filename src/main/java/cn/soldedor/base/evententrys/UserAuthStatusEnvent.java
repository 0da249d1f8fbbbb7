/*
 * Event carrying whether a lesson's status changed and which lesson_id it concerns.
 */
package cn.soldedor.base.evententrys;

/**
 * 课次状态
 */

public class UserAuthStatusEnvent extends BaseEvent {

    public boolean isChange;
    public String lesson_id;

    public UserAuthStatusEnvent(boolean isChange ,String lesson_id) {
        this.isChange = isChange;
        this.lesson_id = lesson_id;
    }
}
