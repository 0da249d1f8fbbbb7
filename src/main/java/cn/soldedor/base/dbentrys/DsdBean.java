/*
 * Extra data of an offline package, as the server sends it; the app reads none of its fields.
 */
package cn.soldedor.base.dbentrys;

public class DsdBean {
}
