/*
 * Adds to the shared saved-word fields a type that decides what uid refers to: a category id for
 * TYPE_FAVOURITE and a user id for the other commented types, along with parent id, status, day
 * count and add time.
 */
package cn.soldedor.base.dbentrys;

public class FavoriteWord extends BaseFavoriteWord {

    public static final int TYPE_SCB = 1;//学生端生词本单词，uid为用户id
    public static final int TYPE_FAVOURITE = 0;//查词生词本单词,uid为所属生词分类id
    public static final int TYPE_FX = 2;//知轨道单词,uid为所属用户id

    public static final int TYPE_MEMO = 3;//知轨道收藏单词,uid为所属用户id

    public static final int TYPE_PLAN_PROGRESS = 4;//知轨道学习进度对应单词缓存，uid为所属用户id


    public static final int TYPE_SENTENCE = 5;//生词对应的例句

    public int type;
    public int uid;//用户id 或 生词分类id
    public int fid;//父id
    public int flag;
    public String error_code;
    public int status;//状态
    public int day;//天数
    /**
     * These review values reuse 0 and 1, the same numbers as TYPE_FAVOURITE and TYPE_SCB, so a
     * value only has meaning next to the field it was read from.
     */
    public static final int TYPE_WORD_REVIEW_NO_GRASP =0;//未掌握
    public static final int TYPE_WORD_REVIEW_GRASP =1;//已掌握
    public int childNum; //子例句个数,只用于缓存
    public long add_time;//加入生词本时间

    /**
     * 判断是修改资源单词还是非资源单词。
     */
    public static final int TYPE_SOURCE_HISTORY=1;
    /**
     * TYPE_SOURCE_SCB is 0 and TYPE_SOURCE_HISTORY is 1, which also overlap TYPE_FAVOURITE and
     * TYPE_SCB.
     */
    public static final int TYPE_SOURCE_SCB =0;
}
