/*
 * Serves the root page by loading the bundled html/httpserver.html template, filling in the @dtype
 * and @localhost placeholders from AppContext and HttpServerHolder, and writing the result. If the
 * template reads back empty, a plain text message is written instead.
 */
package cn.telleto.android.digitize.httpserver;

import welderex.hub.AppContext;
import welderex.hub.CommonUtils;
import welderex.hub.HttpServerHolder;
import welderex.hub.ResponseWriter;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RootServlet extends HttpServlet {
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String html = CommonUtils.readAssetText(AppContext.getInstance().getContext(),"html/httpserver.html");
        if(!CommonUtils.isEmpty(html)){
            // String.replace substitutes every occurrence of each token, not just the first.
            html = html.replace("@dtype", AppContext.getInstance().getDictType());
            html = html.replace("@localhost",HttpServerHolder.get().getLocalhostUrl());
            ResponseWriter.writeResponse(response, html);
        }else {
            ResponseWriter.writeResponse(response, "html/httpserver.html文件不存在");
        }
    }
}
