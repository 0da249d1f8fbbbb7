/*
 * Orders items by text ignoring case; isDesc false gives reverse alphabetical order, so "zoo"
 * precedes "Apple", and isDesc true gives alphabetical order.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.PlanWordItem;

import java.util.Comparator;

/**
 * 根据英文名称模糊排序
 */
public class WordComparator implements Comparator<PlanWordItem> {

    private boolean isDesc;

    public WordComparator(boolean isDesc){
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
