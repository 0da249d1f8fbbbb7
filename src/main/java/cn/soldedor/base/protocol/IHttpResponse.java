/*
 * Answer of one API request: the parsed result, or a transport error with no result.
 */
package cn.soldedor.base.protocol;

public interface IHttpResponse {
    void OnHttpResponse(HttpResult result);

    void OnHttpError();
}
