/*
 * Marker event with no fields of its own; its type alone is the message.
 */
package cn.soldedor.base.evententrys;

public class BindFailedEnvent extends BaseEvent {
}
