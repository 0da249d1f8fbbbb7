/*
 * Success delivers an untyped Object, and failure delivers an error string.
 */
package cn.soldedor.base.protocol;

/**
 * 单纯的回调
 */
public interface BusinessCallback3 {
    void OnSuccess(Object data);

    void OnError(String error);
}
