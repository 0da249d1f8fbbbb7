/*
 * Adds a third outcome, OnFail, beside success and error, all carrying strings.
 */
package cn.soldedor.base.protocol;

public interface BusinessCallback4 {
    void OnSuccess(String data);

    void OnError(String message);

    void OnFail(String str);
}
