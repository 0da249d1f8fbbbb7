/*
 * Filter choice for plan word lists: all words, only remembered ones, or only unremembered ones.
 */
package cn.soldedor.dictionary.enumeration;

/** 筛选计划
 */

public enum PlanRememberFiler {

    ALL, //全部
    YES, //只显示已背单词
    NO //只显示未背单词
}
