/*
 * Marker event: asks the drawer to open or close its left pane.
 */
package cn.soldedor.base.evententrys;

public class DrawerStatusEnvent extends BaseEvent {
}
