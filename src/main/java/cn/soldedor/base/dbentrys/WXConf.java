/*
 * Share settings sent with the server app info; the app reads none of its fields.
 */
package cn.soldedor.base.dbentrys;

public class WXConf {
}
