/*
 * Marker event: the user cancelled binding an activation to an account.
 */
package cn.soldedor.base.evententrys;

public class AccountBindCancleEnvent extends BaseEvent {
}
