/*
 * Orders items by text ignoring case; isDesc false gives reverse alphabetical order, so "b" comes
 * before "A", and isDesc true gives alphabetical order.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.PlanWordItem;

import java.util.Comparator;

/**
 * 根据例句名称模糊排序
 */
public class SentenceComparator implements Comparator<PlanWordItem> {

    private boolean isDesc;

    public SentenceComparator(boolean isDesc){
        this.isDesc = isDesc;
    }

    @Override
    public int compare(PlanWordItem o1, PlanWordItem o2) {
        if(!isDesc){
            return o2.sectionKey.compareToIgnoreCase(o1.sectionKey);
        }else{
            return o1.sectionKey.compareToIgnoreCase(o2.sectionKey);
        }
    }
}
