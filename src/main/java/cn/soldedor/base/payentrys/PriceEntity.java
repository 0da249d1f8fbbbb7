/*
 * One price note of a chargeable item, as the server sends it; the app reads none of its fields.
 */
package cn.soldedor.base.payentrys;

public class PriceEntity {
}
