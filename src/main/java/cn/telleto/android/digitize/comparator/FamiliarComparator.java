/*
 * Orders PlanWordItem by its integer familiar field; with isDesc false, compare(3, 5) returns 2,
 * so 5 sorts before 3, and isDesc true reverses this.
 */
package cn.telleto.android.digitize.comparator;

import welderex.hub.PlanWordItem;

import java.util.Comparator;

/**
 * 根据熟悉程度排序
 */
public class FamiliarComparator implements Comparator<PlanWordItem> {

    private boolean isDesc;

    public FamiliarComparator(boolean isDesc){
        this.isDesc = isDesc;
    }

    @Override
    public int compare(PlanWordItem o1, PlanWordItem o2) {
        if(!isDesc){
            return o2.familiar - o1.familiar;
        }else{
            return o1.familiar - o2.familiar;
        }
    }
}
