/*
 * One discount of a trade offer, as the server sends it; the app reads none of its fields.
 */
package cn.soldedor.base.payentrys;

public class PayDiscount {
}
