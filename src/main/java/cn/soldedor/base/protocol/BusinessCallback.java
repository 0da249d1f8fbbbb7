/*
 * Reports an asynchronous result as a string, or an error message.
 */
package cn.soldedor.base.protocol;

public interface BusinessCallback {
    void OnSuccess(String data);

    void OnError(String error);
}
