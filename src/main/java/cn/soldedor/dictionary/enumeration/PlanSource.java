/*
 * Labels the source category of a plan; NONE is one of the values.
 */
package cn.soldedor.dictionary.enumeration;

/** 计划分类的标识
 */

public enum PlanSource {

    NONE,
    HISTORY,
    SCB,
    SC_EC,
    SC_CE
}
