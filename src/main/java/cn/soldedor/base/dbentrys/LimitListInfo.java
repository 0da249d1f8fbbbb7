/*
 * The server's list of query limits in a response; the app keeps it but reads none of its fields.
 */
package cn.soldedor.base.dbentrys;

public class LimitListInfo {
}
