/*
 * Common parent of the app's bus events; subscribers take a BaseEvent and test its type.
 */
package cn.soldedor.base.evententrys;

public class BaseEvent {
}
