/*
 * One lookup-history entry: the searched key, displayed word, phonetic symbol, uwid and change
 * time, with a styled definition filled in later.
 */
package cn.soldedor.base.dbentrys;

import android.text.Spannable;
import android.text.TextUtils;

public class HistoryItem {



    public String key = null; // the search word
    public String word = null;//word need show on listview
    /**
     * 自定义，根据key作为参数去读数据库后，如果存在该单词数据，则拼装成的值。 目前只包括 释义
     */
    public Spannable define = null;
    public String symbol = null;
    public String uwid = null;

    public long modify_time;//历史查询最后修改时间

    /**
     * 历史记录必需字段不能为空，否则该条数据无效
     */
    public boolean check() {
        // Both uwid and key must be non-null and non-empty, while word, symbol and define may be
        // missing; for example, uwid "12" with key null fails.
        return !TextUtils.isEmpty(uwid) && !TextUtils.isEmpty(key);
    }
}
