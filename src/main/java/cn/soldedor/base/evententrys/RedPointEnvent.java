/*
 * Tells listeners to show or hide one red badge, chosen by type and by the parent category id.
 */
package cn.soldedor.base.evententrys;

/**
 * 统一红点处理
 */

public class RedPointEnvent extends BaseEvent {

    public static final int USER_TAG_RED_POINT_SCB = 5; //生词本
    public static final int USER_TAG_RED_POINT_FX = 6; //幽灵词
    public static final int USER_TAG_APP_NEW_VERSION = 7; //APP有新版本
    public static final int USER_TAG_RED_POINT_SENTENCE = 8; //例句
    public static final int USER_TAG_RED_POINT_HOMESCREEN = 9; //锁屏

    public int type; //红点类型
    public boolean isShow; //是否显示红点
    public int categoryId; //父类别ID

    /**
     * Argument order is type, categoryId, isShow; for example (USER_TAG_RED_POINT_SCB, 3, true)
     * shows the word-list badge for category 3.
     */
    public RedPointEnvent(int type ,int categoryId, boolean isShow) {
        this.type = type;
        this.categoryId = categoryId;
        this.isShow = isShow;
    }

}
