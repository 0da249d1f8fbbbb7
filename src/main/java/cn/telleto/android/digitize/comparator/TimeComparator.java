/*
 * Orders items by modify_time using Long.compare; with isDesc false the smallest, earliest time
 * comes first, and with isDesc true the latest time comes first.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.PlanWordItem;

import java.util.Comparator;

/**
 * 根据修改时间的先后来进行排序
 */
public class TimeComparator implements Comparator<PlanWordItem> {

    private boolean isDesc;

    public TimeComparator(boolean isDesc){
        this.isDesc = isDesc;
    }

    @Override
    public int compare(PlanWordItem o1, PlanWordItem o2) {
        if(!isDesc){
            return Long.compare(o1.modify_time, o2.modify_time);
        }else{
            return Long.compare(o2.modify_time, o1.modify_time);
        }
    }
}
