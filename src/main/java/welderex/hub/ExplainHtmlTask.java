/*
 * Builds the HTML of an explanation pop-up page (ReflectTools.webExplainDetailHtml, through the
 * Lua templates) off the main thread and hands it to the handler as message 0 (obj = the HTML).
 */
package welderex.hub;

import android.os.Handler;

import java.util.Map;

import cn.telleto.android.digitize.reflect.ReflectTools;

public class ExplainHtmlTask implements Runnable {

    private final Handler handler;
    private final Map<String, String> params;

    /**
     * params: "data" (the page's request, with its template name) and "wordData" (the word JSON).
     */
    public ExplainHtmlTask(Handler handler, Map<String, String> params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    public void run() {
        String html = ReflectTools.webExplainDetailHtml(params);
        handler.obtainMessage(0, html).sendToTarget();
    }
}
