/*
 * Sort orders for plan lists, each by key, level or familiarity, in ascending or descending form.
 */
package cn.soldedor.dictionary.enumeration;

/** 排序计划
 */

public enum PlanSortFilter {

    SORT_BY_KEY,
    SORT_BY_KEY_DESC,
    SORT_BY_LEVEL,
    SORT_BY_LEVEL_DESC,
    SORT_BY_FAMILIAR,
    SORT_BY_FAMILIAR_DESC,
}
