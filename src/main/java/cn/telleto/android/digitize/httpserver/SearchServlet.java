/*
 * Handles search requests by handing the query to the shared DictWebView held by HttpServerHolder.
 * It then polls HttpServerHolder for the HTML that is left there as pending content. That page is
 * rewritten to load dev.js and to point resource URLs at the local server before it is written.
 */
package cn.telleto.android.digitize.httpserver;

import cn.soldedor.lua.html.AndroidLuaTool;
import cn.telleto.android.digitize.utils.DictWebView;

import welderex.hub.AppLogger;
import welderex.hub.CommonUtils;
import welderex.hub.HttpServerHolder;
import welderex.hub.ResponseWriter;
import welderex.hub.TimeDiffUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SearchServlet extends HttpServlet {

    // Search requests share one pending-page slot and one web view, so they run one at a time.
    private static final Object SEARCH_LOCK = new Object();

    //等待页面内容生成，最多等待20秒
    private void refresh(HttpServletResponse response) throws ServletException, IOException {
        // Polls until pending HTML appears or 20 elapsed seconds pass. On timeout nothing is
        // written to the response.
        long startTime = System.currentTimeMillis();
        do {
            String html = HttpServerHolder.get().getPendingHtml();
            if (!CommonUtils.isEmpty(html)) {
                html = html.replace("</body>", "<script type=\"text/javascript\" src=\"" + HttpServerHolder.get().getLocalhostUrl() + "/common/dev.js" + "\"></script></body>");
                html = html.replace(AndroidLuaTool.getResourceUrl(), HttpServerHolder.get().getLocalhostUrl());
                ResponseWriter.writeResponse(response, html);
                // Clearing the slot after writing stops the next request from resending this page.
                HttpServerHolder.get().setPendingHtml(null);
                AppLogger.info("TAG", "html = " + html);
                break;
            }
            long currentTime = System.currentTimeMillis();
            long diff = TimeDiffUtil.elapsedSeconds(startTime,currentTime);
            if (diff >= 20) {
                AppLogger.info("TAG", "等待时间到，结束等待");
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        } while (true);
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        request.setCharacterEncoding("UTF-8");
        Map<String, String[]> paramMap = request.getParameterMap();
        synchronized (SEARCH_LOCK) {
            if (paramMap != null) {
                // The slot is cleared before the search starts, so refresh waits for new output rather
                // than an earlier page.
                HttpServerHolder.get().setPendingHtml(null);
                DictWebView dictWebView = HttpServerHolder.get().getWebView();
                if (dictWebView == null) {
                    return;
                }

                String q = paramMap.containsKey("q") ? paramMap.get("q")[0] : null;
                String action = null;
                if (paramMap.get("action") != null) {
                    action = paramMap.get("action")[0];
                }
                if (!CommonUtils.isEmpty(q)) {
                    // With no action, the query goes to searchServerText. Only the action "searchText"
                    // selects searchText. Any other action starts no search but still waits in
                    // refresh.
                    if(CommonUtils.isEmpty(action)) {
                        dictWebView.searchServerText(q);
                    } else {
                        if(action.equals("searchText")){
                            dictWebView.searchText("{\"text\":" + JSONObject.quote(q) + "}");
                        }
                    }
                    refresh(response);
                }
            }
        }
    }
}
