/*
 * Splits failures into general error, no login, no certificate and no authorization cases.
 */
package cn.soldedor.base.protocol;

/**
 * 获取后台返回错误码的回调
 */
public interface BusinessCallback5 {
    void OnSuccess(Object data);

    void OnError(String error);

    void OnNoLogin(String error);

    void onNoCert(String error);
    void OnNoAuthorize(String error);
}
