/*
 * Like the string callback, but success delivers a parsed HttpResult.
 */
package cn.soldedor.base.protocol;

public interface BusinessCallback2 {
    void OnSuccess(HttpResult httpResult);

    void OnError(String error);
}
