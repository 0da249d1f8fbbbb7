/*
 * Orders items by entry key, lowercasing each key before a case-insensitive comparison; isDesc
 * false sorts in reverse alphabetical order, so "Zoo" precedes "apple", and isDesc true sorts
 * alphabetically.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.PlanWordItem;

import java.util.Comparator;

/**
 * 根据单词名称排序，按照单词名称升序或者降序排序
 *
 */
public class WordKeyComparator implements Comparator<PlanWordItem> {

    private boolean isDesc;

    public WordKeyComparator(boolean isDesc) {
        this.isDesc = isDesc;
    }

    @Override
    public int compare(PlanWordItem o1, PlanWordItem o2) {

        if (!isDesc) {
            return o2.word.getKey().toLowerCase().compareToIgnoreCase(o1.word.getKey().toLowerCase());
        } else {
            return o1.word.getKey().toLowerCase().compareToIgnoreCase(o2.word.getKey().toLowerCase());
        }
    }

}
