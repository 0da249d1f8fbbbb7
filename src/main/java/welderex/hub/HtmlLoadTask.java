/*
 * Builds the three pages of a review card off the main thread and hands them to the handler as
 * message 1 (obj = HtmlObject): the front (headword and phonetic symbol), the back (the same plus
 * the definition, in the user's definition style) and the full entry page (the word's Lua-built
 * entry when its data is cached, otherwise the back).
 */
package welderex.hub;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.soldedor.lua.html.HtmlObject;
import cn.telleto.android.digitize.reflect.ReflectTools;

/**
 * Each run builds a new HtmlObject and sends it once; the handler's looper decides which thread
 * handles message 1.
 */
public class HtmlLoadTask implements Runnable {

    private final String uwid;
    private final Handler handler;

    public HtmlLoadTask(String uwid, Handler handler, Context context) {
        this.uwid = uwid;
        this.handler = handler;
    }

    @Override
    public void run() {
        HtmlObject htmlObject = new HtmlObject();
        htmlObject.setAutoWid(uwid);
        // These start empty, so a uwid without a local entry still gets a front and a back page,
        // with an empty headword.
        String word = "";
        String symbol = "";
        String definition = "";
        BaseWord localWord = LocalDictSearch.getInstance().searchByUwid(uwid);
        InsideData data = localWord == null ? null : localWord.getInsideData();
        if (data != null) {
            word = data.getWord();
            symbol = data.getSymbol();
            // The definition text depends on the definition mode set in UserSettings.
            definition = data.getDefineText(UserSettings.getInstance().getDefineMode());
        }
        // The front passes null and so gets no definition paragraph. The back passes the
        // definition, and even an empty string still adds an empty paragraph.
        htmlObject.setForeHtml(page(word, symbol, null));
        htmlObject.setBackHtml(page(word, symbol, definition));

        String fullHtml = null;
        Word cached = DictionaryManager.getInstance().getCachedWord(uwid);
        if (cached != null && !CommonUtils.isEmpty(cached.getWordData())) {
            Map<String, String> params = new HashMap<>();
            params.put("uwid", uwid);
            params.put("data", cached.getWordData());
            // getDetailTitleList receives the uwid and the cached data first; only then is
            // assembleHtml asked for location 0, position 0.
            ReflectTools.getDetailTitleList(params);
            Map<String, String> page = new HashMap<>();
            page.put("location", "0");
            page.put("position", "0");
            fullHtml = ReflectTools.assembleHtml(page);
        }
        // Without cached word data, or when assembly yields nothing, the full page falls back to
        // the back page.
        htmlObject.setHtml(CommonUtils.isEmpty(fullHtml) ? htmlObject.getBackHtml() : fullHtml);
        handler.obtainMessage(1, htmlObject).sendToTarget();
    }

    /**
     * Word, symbol and definition all pass through htmlEncode, so characters such as < in the text
     * show as text instead of becoming markup.
     */
    private String page(String word, String symbol, String definition) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("</head><body style=\"text-align:center;padding-top:30%\">")
                .append("<h1>").append(TextUtils.htmlEncode(word)).append("</h1>");
        // The symbol is wrapped in slashes only when it is non-empty; "x" becomes "<p>/x/</p>".
        if (!CommonUtils.isEmpty(symbol)) {
            html.append("<p>/").append(TextUtils.htmlEncode(symbol)).append("/</p>");
        }
        if (definition != null) {
            html.append("<p style=\"text-align:left;padding:0 16px\">")
                    .append(TextUtils.htmlEncode(definition)).append("</p>");
        }
        return html.append("</body></html>").toString();
    }
}
