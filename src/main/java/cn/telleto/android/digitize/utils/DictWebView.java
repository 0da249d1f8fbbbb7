/*
 * Bridges a WebView page and native dictionary features in both directions. Page scripts call the
 * @JavascriptInterface methods on the object that setWebView registers, and native code answers
 * through callJs, which builds "javascript:name(json);" URLs and loads them on the UI thread.
 * Requests arrive as JSON strings, and the callback function names they carry are kept in fields.
 * Later native events, such as DigitAudio playback through the listener methods, evaluation scores
 * and image loads, use those fields to reply to the page. Bridge calls arrive off the UI thread,
 * so work that touches the activity, listener or views is posted there. setWebView, setDigitAudio
 * and setWebViewListener must be called before the methods that use them, and destory tears the
 * view down.
 */
package cn.telleto.android.digitize.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.soldedor.audiorecoder.DigitAudio;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.BusinessCallback5;
import cn.soldedor.base.protocol.WebviewCallBack;
import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.activity.ToolbarActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.dataentrys.InsideImage;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.welderex.framework.api.WelderexAppPermissionApi;
import com.welderex.framework.api.WelderexAppThreadApi;
import com.welderex.log.api.WelderexLogApi;

import welderex.hub.RecordFileHelper;
import welderex.hub.ToastManager;
import welderex.hub.JsonUtils;
import welderex.hub.WebStorage;
import welderex.hub.TimeUtil;
import welderex.hub.CommonUtils;
import welderex.hub.UserSettings;
import welderex.hub.ReadConfigManager;
import welderex.hub.WordSegmenter;
import welderex.hub.WordMatch;
import kotlin.jvm.functions.Function0;
import welderex.hub.ReadConfig;
import welderex.hub.AppUrls;
import kotlin.Unit;
import welderex.hub.UserManager;
import welderex.hub.JsHistory;
import welderex.hub.ImageUrlHelper;
import welderex.hub.SoundRequestManager;
import welderex.hub.HttpServerHolder;
import welderex.hub.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和H5相关的js接口方法
 */

public class DictWebView implements DigitAudio.WebAudioPlayListener {

    private static final String TAG = "DictWebView";
    private BaseActivity activity = null;
    /**
     * Callback function names from the latest page request. successCallback is shared by addScb,
     * beginEvaluating, requestAudioUrl and searchPhrase. failedCallback is shared by listenVoice,
     * playSound, requestAudioUrl and searchPhrase. Each new request replaces the name an earlier
     * one left.
     */
    private String successCallback = null;
    private String failedCallback = null;
    /**
     * Set by requestImgPath and read by loadImageSuccessCallBack and loadImageFileCallBack.
     */
    private String imageSuccessCallback = null;
    private String imageFailedCallback = null;
    /**
     * Set by viewBigImg; bigImageLOadSuccuess only checks that it is non-empty.
     */
    private String bigImageSuccessCallback = null;
    /**
     * Name under which addJavascriptInterface exposes this object, so the page calls its methods
     * as telleto.<method>(...).
     */
    private static final String JS_INTERFACE_NAME = "telleto";
    private WebView webView = null;
    private DigitAudio digitAudio = null;
    /**
     * Item whose play onStartWebSoundPlay counts; playSound sets it.
     */
    private String recordUwid = null;
    /**
     * A field rather than a local, so the Runnable posted in playSound can read the countdown
     * length computed just before it.
     */
    private long remainingMillis;

    /**
     * Receives the page's navigation, search, lesson and refresh requests; it stays null until
     * setWebViewListener is called.
     */
    private DictionaryManager.JsBridgeListener webViewListener = null;


    /**
     * JSON keys under which the page sends callback function names.
     */
    private static final String START_CALLBACK = "startCallback";
    private static final String END_CALLBACK = "endCallback";
    private static final String SUCCESS_CALLBACK = "successCallback";
    private static final String FAILED_CALLBACK = "failedCallback";
    /**
     * One-shot playback callbacks: the start and end handlers clear them after firing once.
     */
    private String startCallback = null;
    private String endCallback = null;
    /**
     * Echoed back by requestAudioUrl's asynchronous result, so it lives in a field the callback
     * reads when it fires.
     */
    private String objIndex = null;

    public DictWebView(BaseActivity activity) {
        // The activity is used for UI-thread posting, dialogs and navigation, and most bridge
        // methods call it without a null check.
        this.activity = activity;
    }


    /**
     * 通知网页开始 录制
     */
    private Unit notifyStartRecord(String useJson) {
        // Runs as the permission-granted action of startRecord. The page gets
        // onStartRecord({"uwid":...}) only when RecordFileHelper.startRecord reports true; a false
        // start sends nothing. Bad JSON is logged and swallowed, and null is returned for the
        // Kotlin Unit that the action type expects.
        try {
            JSONObject params = new JSONObject(useJson);
            String uwid = JsonUtils.getString(params, "uwid");
            if (RecordFileHelper.startRecord(uwid)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uwid", uwid);
                callJsWithParams("onStartRecord", map);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
        return null;
    }


    /**
     * Copies the string map into a JSON object and forwards it to callJs; an empty method name
     * sends nothing. For example, {uwid=a1} with "onStopRecord" becomes
     * onStopRecord({"uwid":"a1"}).
     */
    private void callJsWithParams(final String method, Map<String, String> params) {
        if (CommonUtils.isEmpty(method))
            return;
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            callJs(method, jsonObject);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * 本地调用H5接口
     */

    private void callJs(final String method, final JSONObject params) {
        // Loading a javascript: URL in the WebView runs that page function. With method
        // "onScbSuccess" and {"uwid":"a1","in_scb":"1"}, the script is
        // javascript:onScbSuccess({"uwid":"a1","in_scb":"1"}). Null or empty params give
        // javascript:onScbSuccess();.
        if (CommonUtils.isEmpty(method))
            return;

        if (params != null) {
            WelderexLogApi.INSTANCE.uLog("rsp method=" + method + "() params: " + params.toString());
        }

        // The load is posted because the WebView must be driven from the UI thread, and callers
        // include bridge and background threads. With no activity, the call is dropped.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();

                    sb.append("javascript:");
                    sb.append(method);
                    sb.append("(");
                    if (params != null && params.length() != 0) {
                        sb.append(params.toString());
                    }
                    sb.append(");");
                    // webView is read when the Runnable runs, so a script queued after destory
                    // cleared the field is skipped. Each script actually loaded is also recorded
                    // in JsHistory.
                    if (webView != null) {
                        webView.loadUrl(sb.toString());
                        JsHistory.getInstance().add(sb.toString());
                    }
                }
            });
        }

    }


    /**
     * Saves an item to a lesson through the listener on the UI thread. A source that is empty or
     * "0" is passed as an empty source with a null key path. Any other source goes through with
     * its keypath. The successCallback name is stored in the shared field rather than used here.
     */
    @JavascriptInterface
    public void addScb(final String useJson) {
        AppLogger.info(TAG, "addScb");
        WelderexLogApi.INSTANCE.uLog("req method=addScb()");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject params = JsonUtils.parseObject(useJson);
                    String uwid = JsonUtils.getString(params, "uwid");
                    String source = JsonUtils.getString(params, "source");
                    String keyPath = JsonUtils.getString(params, "keypath");
                    String parentWuid = JsonUtils.getString(params, "parentuwid");
                    successCallback = JsonUtils.getString(params, "successCallback");
                    if (webViewListener != null) {
                        if (CommonUtils.isEmpty(source) || source.equals("0")) {
                            webViewListener.saveLesson(uwid, "", null, parentWuid);
                        } else {
                            webViewListener.saveLesson(uwid, source, keyPath, parentWuid);
                        }
                    }

                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }
            }
        });

    }

    @JavascriptInterface
    public void ajaxSearch(final String useJson) {
        // Parsing happens on the bridge thread and only the listener call is posted. An empty
        // request or a missing uwid returns with no reply. The local callback names shadow the
        // fields, so they travel inside the WebviewCallBack together with the whole request as
        // resvJson. onWebViewCallBack reads them back from such an object.
        WelderexLogApi.INSTANCE.uLog("req method=ajaxSearch()");
        if (CommonUtils.isEmpty(useJson))
            return;

        final JSONObject params = JsonUtils.parseObject(useJson);
        String successCallback = JsonUtils.getString(params, "successCallback");
        String failedCallback = JsonUtils.getString(params, "failedCallback");
        final String uwid = JsonUtils.getString(params, "uwid");

        if (CommonUtils.isEmpty(uwid))
            return;

        final WebviewCallBack webviewCallBack = new WebviewCallBack();
        webviewCallBack.setUwid(uwid);
        // An empty name is left unset on the callback object.
        if (!CommonUtils.isEmpty(successCallback))
            webviewCallBack.setSuccessCallback(successCallback);

        if (!CommonUtils.isEmpty(failedCallback))
            webviewCallBack.setFailedCallback(failedCallback);

        webviewCallBack.setResvJson(params);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (webViewListener != null) {
                    webViewListener.callWebView(uwid, webviewCallBack);
                }
            }
        });
    }

    @JavascriptInterface
    public void beginEvaluating(final String useJson) {
        // Starts a scoring round. It stores successCallback, which onFinishEvaluating later uses,
        // and asks the listener to show a message for the uwid and key.
        WelderexLogApi.INSTANCE.uLog("req method=beginEvaluating()");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(useJson);
                    String uwids = JsonUtils.getString(jsonObject, "uwid");
                    String key = JsonUtils.getString(jsonObject, "key");
                    successCallback = JsonUtils.getString(jsonObject, "successCallback");
                    if (webViewListener != null)
                        webViewListener.showMessage(uwids, key);
                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }

            }
        });
    }


    public void bigImageLOadSuccuess() {
        // Calls the fixed page function bigImageLoadSucessCallBack with no arguments. This happens
        // only after viewBigImg has stored a non-empty success name; the stored name is not the
        // function called.
        if (!CommonUtils.isEmpty(bigImageSuccessCallback))
            callJsWithoutParams("bigImageLoadSucessCallBack");
    }

    /**
     * 切换译义显示/隐藏
     */
    @JavascriptInterface
    public void changeShowChSet(final String useJson) {
        // Saves the translation visibility the page chose. showCh arrives as a string and is
        // parsed as an integer, so "1" stores 1. A non-numeric value throws NumberFormatException,
        // which is caught and logged, leaving the setting unchanged. A missing or null showCh
        // changes nothing.
        AppLogger.info(TAG, "changeShowChSet = " + useJson);
        WelderexLogApi.INSTANCE.uLog("req method=changeShowChSet()");
        try {
            JSONObject jsonObject = JsonUtils.parseObject(useJson);
            if (!jsonObject.isNull("showCh")) {
                int currentState = Integer.valueOf(JsonUtils.getString(jsonObject, "showCh"));
                UserSettings.getInstance().setShowChinese(currentState);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
            AppLogger.debug(TAG, useJson + "is not an json object");
        }
    }

    public void destory() {
        // Blanks the view, clears its back history, destroys it and clears the field, so later
        // callJs runs skip it. The digitAudio reference is only dropped here. Methods that use
        // webView directly, such as loadUrl, refreshActivate or setVisibility, need setWebView
        // again after this.
        try {
            if (webView != null) {
                webView.loadUrl(null);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }

            if (digitAudio != null) {
                digitAudio = null;
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @JavascriptInterface
    public void detailJump(final String json) {
        WelderexLogApi.INSTANCE.uLog("req method=detailJump()");
        // Opens a detail screen on the UI thread. With no parentuwid, it opens the review detail
        // for uwid under the fixed title string, and only if uwid is non-empty. With a parentuwid,
        // it opens the parent's web detail and ignores uwid.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppLogger.debug(TAG, "detailJump");
                try {
                    JSONObject params = new JSONObject(json);
                    String uwid = JsonUtils.getString(params, "uwid");
                    String parentUwid = JsonUtils.getString(params, "parentuwid");

                    if (CommonUtils.isEmpty(parentUwid)) {
                        if (!CommonUtils.isEmpty(uwid))
                            activity.openReviewDetail(uwid, "复习计划");
                    } else {
                        activity.openWebDetail(parentUwid, null);
                    }

                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }
            }
        });


    }

    @JavascriptInterface
    public void getItem(final String useJson) {
        AppLogger.debug(TAG, "getItem data = " + useJson);
        WelderexLogApi.INSTANCE.uLog("req method=getItem()");
        // Reads page storage on a new background thread, and callJs posts the reply to the UI
        // thread. A key containing "_*", such as "note_*", is answered with whatever
        // WebStorage.getAll returns for it. Any other key gets its single stored string. An empty
        // key, or an empty successCallback name, produces no reply.
        new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject params = new JSONObject(useJson);
                            String key = JsonUtils.getString(params, "key");
                            String callBackName = JsonUtils.getString(params, "successCallback");
                            if (!CommonUtils.isEmpty(key)) {
                                if (key.contains("_*")) {
                                    JSONObject obj = new JSONObject();
                                    obj.put("value", WebStorage.getInstance().getAll(key));
                                    obj.put("key", key);
                                    callJs(callBackName, obj);
                                } else {
                                    String value = WebStorage.getInstance().get(key);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("value", value);
                                    map.put("key", key);
                                    callJsWithParams(callBackName, map);
                                }
                            }

                        } catch (Exception ex) {
                            AppLogger.error(TAG, ex);
                        }
                    }
                }
        ).start();

    }

    /**
     * 翻译显示
     */
    public void isShowChina(boolean value) {
        try {
            // Pushes the translation visibility to the page as whetherShowCh({"showCh":1}) or
            // whetherShowCh({"showCh":0}).
            JSONObject jsonObject = new JSONObject();
            if (value)
                jsonObject.put("showCh", 1);
            else
                jsonObject.put("showCh", 0);
            callJs("whetherShowCh", jsonObject);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }


    public void jsAddScb(String uwid, boolean inScb) {
        // Reports whether uwid is now in the lesson, sending in_scb as the string "1" or "0".
        AppLogger.debug(TAG, "jsAddScb");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uwid", uwid);
            jsonObject.put("in_scb", inScb == true ? "1" : "0");
            callJs("onScbSuccess", jsonObject);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }


    /**
     * 关闭长按词检索模式
     */
    public void jsCloseLongPressMode() {
        AppLogger.debug(TAG, "jsCloseLongPressMode");
        try {
            JSONObject object = new JSONObject();
            object.put("action", "stopCapture");
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    //打开长按词检索模式
    public void jsOpenLongPressMode() {
        AppLogger.debug(TAG, "jsOpenLongPressMode");
        try {
            JSONObject object = new JSONObject();
            object.put("action", "startCapture");
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

    }

    @JavascriptInterface
    public void listenVoice(final String useJson) {
        AppLogger.info(TAG, "listenVoice");
        WelderexLogApi.INSTANCE.uLog("req method=listenVoice()");
        // Plays a file from the sound directory on the calling bridge thread. Unlike playSound, it
        // does not register the listener again, so playback events reach this object only if
        // setDigitAudio or an earlier playSound registered it.
        try {
            JSONObject params = new JSONObject(useJson);
            String url = JsonUtils.getString(params, "name");
            String uwid = JsonUtils.getString(params, "uwid");
            startCallback = JsonUtils.getString(params, START_CALLBACK);
            endCallback = JsonUtils.getString(params, END_CALLBACK);
            failedCallback = JsonUtils.getString(params, FAILED_CALLBACK);
            if (!CommonUtils.isEmpty(url)) {
                // The name becomes <sound dir><name>.mp3, and the part between the last separator
                // and the last dot is taken back out: "w01" gives "w01". That part is empty only
                // when the name ends in a separator, because the last dot is then the one before
                // mp3.
                url = AppUrls.getSoundDirectory() + url + ".mp3";
                String playUrl = url.substring(url.lastIndexOf(File.separator) + 1, url.lastIndexOf("."));
                // The sound state is marked before the empty check, so it also changes for a name
                // that then fails.
                AppUrls.updateSoundState(playUrl, 1);

                if (!CommonUtils.isEmpty(playUrl)) {

                    if (digitAudio != null) {
                        digitAudio.playSound(url);
                    }

                } else {
                    AppLogger.debug(TAG, "文件不存在");
                    // Both failure paths report type "1" through onFileWebSoundPlay, which uses
                    // the failedCallback just read.
                    onFileWebSoundPlay(uwid, "1");
                }

            } else {
                AppLogger.debug(TAG, "地址名为空");
                onFileWebSoundPlay(uwid, "1");
            }

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    public void loadImageFileCallBack(String uwid) {
        // Tells the page that an image failed, sending the id as name to the failure callback that
        // requestImgPath stored. Without that name, nothing is sent.
        try {
            JSONObject object = new JSONObject();
            object.put("name", uwid);
            if (!CommonUtils.isEmpty(imageFailedCallback))
                callJs(imageFailedCallback, object);
        } catch (Exception ex) {
            AppLogger.debug(TAG, "loadImageSuccessCallBackFile");
        }
    }

    public void loadImageSuccessCallBack(String name, String uri) {
        // Success counterpart: sends name and path to the image success callback that
        // requestImgPath stored.
        try {
            JSONObject object = new JSONObject();
            object.put("name", name);
            object.put("path", uri);
            if (!CommonUtils.isEmpty(imageSuccessCallback))
                callJs(imageSuccessCallback, object);
        } catch (Exception ex) {
            AppLogger.debug(TAG, "loadImageSuccessCallBackFile");
        }
    }

    public void loadUrl(String url) {
        // Empty URLs are ignored. The load is not posted, so webView must be set and the caller
        // must be on the UI thread.
        if (!CommonUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }


    @JavascriptInterface
    public void nativeDialog(final String message) {
        // Shows the activity's loading dialog with the page's raw message text, on the UI thread.
        AppLogger.debug(TAG, "nativeDialog");
        WelderexLogApi.INSTANCE.uLog("req method=nativeDialog()");
        try {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.showLoading2(message);
                }
            });

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
            AppLogger.debug(TAG, message + "is not an json object");
        }
    }

    @JavascriptInterface
    public void nativeLoadImage(final String useJson) {
        AppLogger.info(TAG, "nativeLoadImage data = " + useJson);
        WelderexLogApi.INSTANCE.uLog("req method=nativeLoadImage()");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject(useJson);
                    String url = JsonUtils.getString(params, "url");
                    String imageKey = JsonUtils.getString(params, "key");
                    String imageUwid = JsonUtils.getString(params, "image_id");
                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                    AppLogger.debug(TAG, useJson + "is not an json object");
                }
            }
        });
    }

    @JavascriptInterface
    public void nativeLog(final String message) {
        // Forwards a page message to the app log.
        WelderexLogApi.INSTANCE.uLog("req method=nativeLog()");
        try {
            AppLogger.debug(TAG, message);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
            AppLogger.debug(TAG, message + "is not an json object");
        }
    }

    @Override
    public void onEndWebSoundPlay(String uwid) {
        // Playback-finished event from DigitAudio. It sends {"key":uwid} to the end callback once
        // and then clears it, so a second end event for the same request is silent.
        AppLogger.debug(TAG, "停止播放声音" + uwid);
        if (!CommonUtils.isEmpty(endCallback)) {
            try {
                JSONObject object = new JSONObject();
                object.put("key", uwid);
                callJs(endCallback, object);
            } catch (Exception ex) {
                AppLogger.error(TAG, ex);
            }
            endCallback = null;
        }

    }

    @Override
    public void onFileWebSoundPlay(String uwid, String type) {
        // Playback-failure event, also called directly by listenVoice. It sends uwid, with the
        // failure type as value, and then clears failedCallback. playSound may have set that field
        // to the end callback name, in which case the page's end handler receives the failure.
        AppLogger.debug(TAG, "播放声音失败" + uwid);
        if (!CommonUtils.isEmpty(failedCallback)) {
            try {
                JSONObject object = new JSONObject();
                object.put("uwid", uwid);
                object.put("value", type);
                callJs(failedCallback, object);
            } catch (Exception ex) {
                AppLogger.error(TAG, ex);
            }

            failedCallback = null;
        }

    }

    public void onFinishEvaluating(String result, int scores) {
        // Delivers a score to the callback that beginEvaluating stored, as
        // {"score":n,"uwid":result}. The name is not cleared, so later scores go to the same
        // function until another request replaces the shared field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("score", scores);
            jsonObject.put("uwid", result);
            callJs(successCallback, jsonObject);
        } catch (Exception ex) {
            AppLogger.debug(TAG, "onFinishEvaluating");
        }

    }

    @Override
    public void onPauseWebSoundPlay(String uwid) {
        // A pause reuses the end callback but, unlike onEndWebSoundPlay, leaves it set. An end
        // event after a pause still reaches the page.
        try {
            JSONObject object = new JSONObject();
            object.put("key", uwid);
            callJs(endCallback, object);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @Override
    public void onStartWebSoundPlay(String uwid) {

        // Fires only when a start callback is pending. It counts one play for recordUwid in
        // SoundRequestManager, the counts that the limits in playSound and requestAudioUrl read,
        // then notifies the page and clears the callback. A play started without a start callback
        // is not counted here.
        AppLogger.debug(TAG, "开始播放声音" + uwid);
        if (!CommonUtils.isEmpty(startCallback)) {
            try {
                JSONObject object = new JSONObject();
                object.put("key", uwid);
                SoundRequestManager.getInstance().recordPlay(recordUwid);
                callJs(startCallback, object);
            } catch (Exception ex) {
                AppLogger.error(TAG, ex);
            }
            startCallback = null;
        }
    }

    /**
     * 接口回调
     */
    public void onWebViewCallBack(WebviewCallBack callback) {
        // Routes a finished listener request back to the page. Type 0 goes to the success
        // callback, type 1 to the failed callback, and any other type is ignored. The package
        // JSON, when present, is the argument; otherwise the function is called with no arguments.
        // A missing name for the chosen branch sends nothing.
        if (callback == null)
            return;

        int callBackType = callback.getCallBackType();
        switch (callBackType) {
            case 0:
                String successCallback = callback.getSuccessCallback();
                if (CommonUtils.isEmpty(successCallback))
                    return;
                JSONObject json = callback.getPackageJson();
                if (json != null)
                    callJs(successCallback, json);
                else
                    callJsWithoutParams(successCallback);
                break;

            case 1:
                String failedCallback = callback.getFailedCallback();
                if (CommonUtils.isEmpty(failedCallback))
                    return;
                JSONObject failedJson = callback.getPackageJson();
                if (failedJson != null)
                    callJs(failedCallback, failedJson);
                else
                    callJsWithoutParams(failedCallback);

                break;

        }

    }

    @JavascriptInterface
    public void openSettingPanel() {
        // Calls the listener's goBack directly on the bridge thread, so setWebViewListener must
        // have been called first.
        WelderexLogApi.INSTANCE.uLog("req method=openSettingPanel() params: ");
        webViewListener.goBack();
    }

    public void pageScrollTest() {
        try {
            // Calls pageScrollTest() in the page with no arguments; a failure is only logged as a
            // warning.
            callJsWithoutParams("pageScrollTest");
        } catch (Exception ex) {
            AppLogger.warn(TAG, ex);
        }
    }

    @JavascriptInterface
    public void playSound(final String useJson) {
        // A request with a url plays it at once with no limits. Without one, an activated user
        // fetches and plays through digitAudio.load. An unactivated user is first limited: by an
        // hourly count per item, or, when hourly limits are off, to one counted play per item. A
        // refusal sends an empty object to the end callback so the page stops waiting, and then
        // returns.
        AppLogger.info(TAG, "playSound");
        WelderexLogApi.INSTANCE.uLog("req method=playSound()");
        WelderexAppThreadApi.Companion.executeUiTask(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    JSONObject params = new JSONObject(useJson);
                    String uwid = JsonUtils.getString(params, "uwid");
                    // Remembered so that onStartWebSoundPlay counts the play against this item.
                    recordUwid = uwid;
                    String name = JsonUtils.getString(params, "url");
                    startCallback = JsonUtils.getString(params, START_CALLBACK);
                    endCallback = JsonUtils.getString(params, END_CALLBACK);
                    failedCallback = JsonUtils.getString(params, FAILED_CALLBACK);
                    // Without a failure callback, failures go to the end callback, so a failed
                    // play still reaches the page's end handler.
                    if (CommonUtils.isEmpty(failedCallback)) {
                        failedCallback = endCallback;
                    }

                    if (digitAudio != null) {

                        // Registered again before each play, so the start, end and failure events
                        // of this play come to this bridge.
                        digitAudio.setWebAudioPlayListener(DictWebView.this);

                        if (!CommonUtils.isEmpty(name)) {
                            digitAudio.playSound(name);

                        } else {
                            if (!UserManager.getInstance().isActivated()) {
                                if (UserSettings.getInstance().isSoundLimitByHour()) {
                                    long timeStamp = SoundRequestManager
                                            .getInstance().getLastPlayTime(uwid);
                                    long currentTimeStamp = TimeUtil.currentTimeMillis();
                                    long playCount = SoundRequestManager.getInstance().getHourlyPlayCount(uwid);
                                    // Time left until TimeUtil.getNextHourTime. If that is 600000
                                    // ms ahead, the countdown shows 600000 ms.
                                    remainingMillis = (TimeUtil.getNextHourTime(currentTimeStamp) - currentTimeStamp);
                                    // Formatting both times as yyyyMMddHH compares calendar hours:
                                    // 14:05 and 14:55 on the same day match, while 14:55 and 15:05
                                    // do not. The request is refused only when the last play was
                                    // in the current hour and the hourly count has reached
                                    // getSoundLimitPerHour. For example, a limit of 3 with 3
                                    // counted plays this hour refuses the request.
                                    if (TimeUtil.formatDate(currentTimeStamp, "yyyyMMddHH")
                                            .equals(TimeUtil.formatDate(timeStamp, "yyyyMMddHH"))
                                            && playCount >= UserSettings.getInstance().getSoundLimitPerHour()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity.startCountdown(UserSettings.getInstance().getTimerTitle(), remainingMillis, false);
                                                JSONObject jsonObject = new JSONObject();
                                                callJs(endCallback, jsonObject);
                                            }
                                        });
                                        return null;
                                    }
                                } else {
                                    long hasUpload = SoundRequestManager.getInstance()
                                            .getPlayCount(uwid);
                                    // With hourly limits off, any earlier counted play of this
                                    // item blocks it and shows the activation dialog.
                                    if (hasUpload >= 1) {
                                        activity.showActivateDialog(activity.getString(R.string.trade_activity_play_sound_now));
                                        JSONObject jsonObject = new JSONObject();
                                        callJs(endCallback, jsonObject);
                                        return null;
                                    }
                                }

                            }

                            // The fetch reads the "name" key, which is a different key from the
                            // "url" used for direct play.
                            String lang = JsonUtils.getString(params, "lang");
                            String version = JsonUtils.getString(params, "v");
                            String classname = JsonUtils.getString(params, "name");
                            digitAudio.load(classname, lang, version).into();
                        }
                    }

                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                    AppLogger.debug(TAG, useJson + "is not an json object");
                }
                return null;
            }
        });
    }


    /**
     * 和H5划词交互
     */
    @JavascriptInterface
    public void popupDict(final String useJson) {
        // Handles word picking in the page. For highLight, prevText and nextText are the text
        // before and after the touch point, WordSegmenter finds the word around it, and the page
        // is told which part on each side to highlight. For query, the text is opened through the
        // listener on the UI thread. Other actions are ignored.
        AppLogger.debug(TAG, "popupDict: " + useJson);
        WelderexLogApi.INSTANCE.uLog("req method=popupDict()");
        final JSONObject params = JsonUtils.parseObject(useJson);
        String action = JsonUtils.getString(params, "action");
        if ("highLight".equals(action)) {
            String pre = JsonUtils.getString(params, "prevText");
            String next = JsonUtils.getString(params, "nextText");
            pre = pre == null ? "" : pre;
            // position is the touch offset in the joined text. With pre "hel" and next "lo world",
            // it is 3 in "hello world". With no next text it moves back one to land on the last
            // character, so pre "hello" gives 4.
            int position = pre.length();
            if (TextUtils.isEmpty(next)) {
                next = "";
                position -= 1;
            }

            String queryText = pre + next;
            WordMatch r = WordSegmenter.getInstance().match(queryText, position, false, false);
            // A null match gets no reply at all, not even a close.
            if (r == null)
                return;

            // No word at that point closes the popup with empty texts; closeWebHighLight sends the
            // same payload.
            if (CommonUtils.isEmpty(r.word)) {
                JSONObject closeJo = JsonUtils
                        .parseObject("{\"action\":\"closeDict\",\"prevText\":\"\",\"nextText\":\"\"}");
                callJs("popupDictCallback", closeJo);
                return;
            }

            try {
                JSONObject jo = new JSONObject();
                // Trims the match to each side of the point. If the match covers 0 to 5 of "hello
                // world" with position 3, prevText is "hel" and nextText is "lo". A match that
                // starts after the point, or ends before it, gives an empty string for that side.
                if (r.start <= position) {
                    jo.put("prevText", queryText.substring(r.start, position));
                } else {
                    jo.put("prevText", "");
                }
                if (r.end >= position) {
                    jo.put("nextText", queryText.substring(position, r.end));
                } else {
                    jo.put("nextText", "");
                }
                jo.put("action", "highLight");
                callJs("popupDictCallback", jo);
            } catch (Exception e) {
                AppLogger.warn(TAG, e);
            }
        } else if ("query".equals(action)) {
            String query = JsonUtils.getString(params, "query");
            if (webViewListener != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webViewListener.openUrl(query);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void refreshActivate(final boolean auth) {
        // Echoes the activation state to the page's refreshActivate function as status "1" or "0".
        // Posting through webView needs setWebView first, and callJs then posts once more.
        AppLogger.debug(TAG, "refreshActivate auth = " + auth);
        WelderexLogApi.INSTANCE.uLog("req method=refreshActivate()");
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("status", auth ? "1" : "0");
                    callJs("refreshActivate", object);
                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }
            }
        });
    }

    @JavascriptInterface
    public void refreshFavorite(final String useJson) {
        // Reads uwidList and hands it to refreshWebViewFavorite, posting through webView, which
        // must already be set.
        AppLogger.debug(TAG, "refreshFavorite data = " + useJson);
        WelderexLogApi.INSTANCE.uLog("req method=refreshFavorite()");
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject(useJson);
                    JSONArray uwidList = JsonUtils.getJSONArray(
                            params, "uwidList");
                    refreshWebViewFavorite(uwidList);
                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }


            }
        });
    }

    @JavascriptInterface
    public void refreshRecordPath(final String useJson) {
        AppLogger.debug(TAG, "refreshRecordPath data = " + useJson);
        WelderexLogApi.INSTANCE.uLog("req method=refreshRecordPath()");
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject(useJson);
                    String uwid = JsonUtils.getString(params, "uwid");
                    String filePath = RecordFileHelper.getRecordDir()
                            + uwid + ".mp3";
                    if (AppUrls.isFileExists(filePath)) {
                        JSONObject object = new JSONObject();
                        object.put("uwid", uwid);
                        object.put("filePath", "file://" + filePath);
                        callJs("onRefreshRecordPath", object);
                    }

                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }


            }
        });
    }

    @JavascriptInterface
    public void refreshWebView(final JSONObject data) {
        // Sends the object to the page's update function; null data sends nothing.
        AppLogger.debug(TAG, "update");
        WelderexLogApi.INSTANCE.uLog("req method=refreshWebView()");
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (data != null) {
                        callJs("update", data);
                    }

                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }


            }
        });
    }

    /**
     * 请求单个音频
     */
    @JavascriptInterface
    public void requestAudioUrl(final String useJson) {
        // Resolves a playable file URL for the page. Type "1" fetches online audio through
        // digitAudio.getSoundPath after the same activation limits as playSound. Type "2" uses a
        // local file, other types do nothing, and an empty type only logs. Replies carry uwid,
        // classname, bodyIndex and type as a number so the page can find its element. Failures add
        // errCode: "3" for a limit hit, "1" for an online failure, "2" for a missing local file.
        WelderexLogApi.INSTANCE.uLog("req method=requestAudioUrl()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject(useJson);
                    String classname = JsonUtils.getString(params, "name");
                    String uwid = JsonUtils.getString(params, "uwid");
                    String type = JsonUtils.getString(params, "type");
                    String bodyIndex = JsonUtils.getString(params, "bodyIndex");
                    String lang = JsonUtils.getString(params, "lang");
                    String curClassName = JsonUtils.getString(params, "classname");
                    // The asynchronous result reads these fields when it arrives, so a second
                    // request made before the first one answers decides where, and with which
                    // objIndex, the first result is sent.
                    objIndex = JsonUtils.getString(params, "objIndex");
                    successCallback = JsonUtils.getString(params, SUCCESS_CALLBACK);
                    failedCallback = JsonUtils.getString(params, FAILED_CALLBACK);


                    String playPath = "";
                    final JSONObject object = new JSONObject();
                    if (!CommonUtils.isEmpty(type)) {
                        if (type.equals("1")) {
                            if (!UserManager.getInstance().isActivated()) {
                                long timeStamp = SoundRequestManager
                                        .getInstance().getLastPlayTime(uwid);
                                long currentTimeStamp = TimeUtil.currentTimeMillis();
                                long playCount = SoundRequestManager.getInstance().getHourlyPlayCount(uwid);
                                // Same hourly check as playSound, but the refusal goes to the
                                // failure callback with errCode "3" before the countdown starts.
                                if (UserSettings.getInstance().isSoundLimitByHour()) {
                                    if (TimeUtil.formatDate(currentTimeStamp,
                                            "yyyyMMddHH").equals(
                                            TimeUtil.formatDate(timeStamp,
                                                    "yyyyMMddHH"))
                                            && playCount >= UserSettings
                                            .getInstance().getSoundLimitPerHour()) {
                                        object.put("errCode", "3");
                                        object.put("uwid", uwid);
                                        object.put("classname", curClassName);
                                        object.put("bodyIndex", bodyIndex);
                                        object.put("type", Integer.valueOf(type));
                                        callJs(failedCallback, object);
                                        activity.startCountdown(UserSettings.getInstance().getTimerTitle(),
                                                (TimeUtil.getNextHourTime(currentTimeStamp) - currentTimeStamp), false);
                                        return;
                                    }
                                } else {
                                    // With hourly limits off, an unactivated user gets one counted
                                    // play per item.
                                    long hasUpload = SoundRequestManager.getInstance()
                                            .getPlayCount(uwid);
                                    if (hasUpload >= 1) {
                                        object.put("errCode", "3");
                                        object.put("uwid", uwid);
                                        object.put("classname", curClassName);
                                        object.put("bodyIndex", bodyIndex);
                                        object.put("type", Integer.valueOf(type));
                                        callJs(failedCallback, object);
                                        activity.showActivateDialog(activity.getString(R.string.trade_activity_play_sound_now));
                                        return;
                                    }
                                }
                            }

                            digitAudio.getSoundPath(classname, lang,
                                    new BusinessCallback3() {

                                        @Override
                                        public void OnSuccess(Object result) {
                                            String soundPath = (String) result;

                                            try {
                                                object.put("uwid", uwid);
                                                object.put("classname", curClassName);
                                                object.put("bodyIndex", bodyIndex);
                                                object.put("objIndex", objIndex);
                                                object.put("type", Integer.valueOf(type));
                                                if (!CommonUtils.isEmpty(soundPath)) {
                                                    object.put("url",
                                                            "file://" + soundPath);
                                                    callJs(successCallback,
                                                            object);
                                                    SoundRequestManager.getInstance().recordPlay(uwid);
                                                } else {
                                                    object.put("errCode", "1");
                                                    object.put("uwid", uwid);
                                                    object.put("bodyIndex", bodyIndex);
                                                    object.put("classname", curClassName);
                                                    object.put("type", Integer.valueOf(type));
                                                    callJs(failedCallback, object);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // If building the reply fails, whatever was already
                                                // put is still sent to the failure callback.
                                                callJs(failedCallback, object);
                                            }
                                        }

                                        @Override
                                        public void OnError(String error) {
                                            try {
                                                object.put("errCode", "1");
                                                object.put("uwid", uwid);
                                                object.put("bodyIndex", bodyIndex);
                                                object.put("classname", curClassName);
                                                object.put("type", Integer.valueOf(type));
                                                object.put("objIndex", objIndex);
                                                callJs(failedCallback, object);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The online error also shows a short toast.
                                            ToastManager.getInstance().show(activity, R.string.sound_requesting_fail, 1000);
                                        }


                                    });

                        } else if (type.equals("2")) {
                            playPath = AppUrls.getLocalSoundPath(uwid, 1);
                            String errCode = "0";
                            if (CommonUtils.isEmpty(playPath)) {
                                errCode = "2";
                                ToastManager.getInstance().show(activity, R.string.local_sound_requesting_fail, 1000);
                                playPath = null;
                            }

                            object.put("uwid", uwid);
                            object.put("bodyIndex", bodyIndex);
                            object.put("classname", curClassName);
                            object.put("type", Integer.valueOf(type));

                            if (!CommonUtils.isEmpty(playPath)) {
                                object.put("url", "file://" + playPath);
                                callJs(successCallback, object);
                                SoundRequestManager.getInstance().recordPlay(uwid);
                            } else {
                                object.put("errCode", errCode);
                                callJs(failedCallback, object);
                            }

                        }

                    } else {
                        AppLogger.debug(TAG, "requestAudioUrl");
                    }


                } catch (Exception ex) {
                    AppLogger.debug(TAG, "requestAudioUrl");
                }


            }
        });

    }


    /**
     * 请求图片路径
     */
    @JavascriptInterface
    public void requestImgPath(final String useJson) {
        // Parsing happens on the bridge thread. The image callback names are stored for
        // loadImageSuccessCallBack and loadImageFileCallBack, then the data array goes to the
        // listener's showHotWords on the UI thread.
        WelderexLogApi.INSTANCE.uLog("req method=requestImgPath()");
        final JSONObject object = JsonUtils.parseObject(useJson);
        final JSONArray array = JsonUtils.getJSONArray(object, "data");
        imageSuccessCallback = JsonUtils.getString(object, SUCCESS_CALLBACK);
        imageFailedCallback = JsonUtils.getString(object, FAILED_CALLBACK);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (webViewListener != null) {
                    webViewListener.showHotWords(array);
                }
            }
        });

    }

    /**
     * 检索一个短语
     */
    @JavascriptInterface
    public void searchPhrase(final String useJson) {
        // Looks up a phrase through the listener like ajaxSearch does. Unlike ajaxSearch, it also
        // stores both callback names in the shared fields and does not attach the request JSON to
        // the callback object.
        WelderexLogApi.INSTANCE.uLog("req method=searchPhrase()");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject(useJson);
                    String uwid = JsonUtils.getString(params, "uwid");
                    successCallback = JsonUtils.getString(params, SUCCESS_CALLBACK);
                    failedCallback = JsonUtils.getString(params, FAILED_CALLBACK);

                    if (webViewListener != null) {
                        WebviewCallBack callback = new WebviewCallBack();
                        callback.setSuccessCallback(successCallback);
                        callback.setFailedCallback(failedCallback);
                        callback.setUwid(uwid);
                        webViewListener.callWebView(uwid, callback);
                    }

                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }
            }
        });
    }

    public void searchServerText(final String message) {
        // Native entry that passes text to the listener's playSound with true on the UI thread,
        // the same call searchText makes for a text request. The listener must be set.
        AppLogger.info(TAG, "searchServerText = " + message);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                webViewListener.playSound(message, true);
            }
        });
    }

    @JavascriptInterface
    public void searchText(final String useJson) {
        // With a text field, the text goes to the listener's playSound. isNull is true for both a
        // missing key and an explicit null, and either case turns every key of the request into a
        // string map for updateParams.
        AppLogger.info(TAG, "searchText = " + useJson);
        WelderexLogApi.INSTANCE.uLog("req method=searchText()");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    final JSONObject object = JsonUtils.parseObject(useJson);
                    if (!object.isNull("text")) {
                        String search = JsonUtils.getString(object,
                                "text");
                        if (webViewListener != null) {
                            webViewListener.playSound(search, true);
                        }
                    } else {
                        final HashMap<String, String> map = JsonUtils.toMap(object);
                        webViewListener.updateParams(map);
                    }
                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                    AppLogger.debug(TAG, useJson + "is not an json object");
                }
            }
        });
    }


    public void setDigitAudio(DigitAudio audio) {
        // Stores the player and registers this bridge for its playback events; a null audio throws
        // here.
        digitAudio = audio;
        audio.setWebAudioPlayListener(this);
    }

    @JavascriptInterface
    public void setItem(final String key, String value) {
        // Two-argument form for page storage. An empty key does nothing, and an empty value
        // removes the key instead of storing it.
        AppLogger.debug(TAG, "setItem : key-value " + key + "-" + value);
        WelderexLogApi.INSTANCE.uLog("req method=setItem()");
        try {
            if (!CommonUtils.isEmpty(key)) {
                if (CommonUtils.isEmpty(value)) {
                    WebStorage.getInstance().remove(key);
                } else {
                    WebStorage.getInstance().put(key, value);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * 下拉刷新
     */
    public void setPullToRefresh(boolean canPullToRefresh) {
        // The page expects a lock flag, so allowing refresh sends lock 0 and blocking it sends 1.
        int lock = canPullToRefresh ? 0 : 1;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lock", lock);
            callJs("setPullToRefresh", jsonObject);
        } catch (Exception ex) {
            AppLogger.warn(TAG, ex);
        }
    }

    public void setTextSize(int currentSize) {
        // Sends the size to the page's changeFontSize function as font_size.
        try {
            JSONObject json = new JSONObject();
            json.put("font_size", currentSize);
            callJs("changeFontSize", json);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * 配置webview并注册js接口
     */
    public void setWebView(WebView webView) {
        // Synchronized so two calls cannot interleave swapping the view and changing its settings.
        // A null view is ignored and the previous one is kept. JavaScript must be on for callJs,
        // whose javascript: URLs run scripts.
        synchronized (this) {
            if (webView != null) {
                this.webView = webView;
                WebSettings settings = this.webView.getSettings();
                settings.setJavaScriptEnabled(true);

                settings.setDomStorageEnabled(true);
                settings.setAllowFileAccess(true);

                settings.setDatabaseEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // Only public methods annotated with @JavascriptInterface are callable from page
                // scripts under this name. The bridge is then also handed to HttpServerHolder.
                this.webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
                HttpServerHolder.get().setWebView(this);
            }
        }
    }


    //界面应用设置好后，刷新相关页面
    public void settingDone() {
        // Sends the current font size to the page's settingDone function, along with the color of
        // reading config 4. When the web_setting_showchinese resource is true, that config's
        // translation flag is sent too. All values go as strings, and a missing config falls back
        // to a new ReadConfig's defaults.
        try {
            int textSize = UserSettings.getInstance().getFontSize();
            ReadConfig currentTextColor = ReadConfigManager.getInstance().getConfig(4);
            JSONObject object = new JSONObject();
            object.put("fontSize", String.valueOf(textSize));
            if (currentTextColor == null) {
                currentTextColor = new ReadConfig();
            }
            object.put("simpleColor", String.valueOf(currentTextColor.simpleColor));
            //是否显示译文
            boolean showChinese = activity.getResources().getBoolean(R.bool.web_setting_showchinese);
            if (showChinese) {
                object.put("showCh", currentTextColor.showChinese ? "1" : "0");
            }
            AppLogger.debug(TAG, "settingDone" + object);
            callJs("settingDone", object);
        } catch (Exception ex) {
            AppLogger.warn(TAG, ex);
        }
    }

    @JavascriptInterface
    public void showToast(final String events) {
        // Puts the message text in the toolbar rather than showing a toast. The activity must be a
        // ToolbarActivity, or the cast throws.
        WelderexLogApi.INSTANCE.uLog("req method=showToast()");
        JSONObject jsonObject = JsonUtils.parseObject(events);
        String content = JsonUtils.getString(jsonObject, "message");
        ((ToolbarActivity) activity).setToolbarTextStyled(content);
    }

    @JavascriptInterface
    public void startRecord(final String json) {
        // Checks the record-audio permission through the framework helper and runs
        // notifyStartRecord once the permission is available.
        AppLogger.debug(TAG, "startRecorder data = " + json);
        WelderexLogApi.INSTANCE.uLog("req method=startRecord()");
        WelderexAppPermissionApi.Companion.doSomethingWithCheckPermissionInActivity(
                activity,
                "android.permission.RECORD_AUDIO",
                1002,
                () -> notifyStartRecord(json),
                null
        );
    }

    @JavascriptInterface
    public void stopAudioPlayEarly() {
        // Only registers this bridge again as the player's listener; the method itself stops no
        // playback.
        WelderexLogApi.INSTANCE.uLog("req method=stopAudioPlayEarly() params: ");
        if (digitAudio != null) {
            digitAudio.setWebAudioPlayListener(this);
        }
    }

    @JavascriptInterface
    public void stopRecord(final String useJson) {
        // Stops recording for uwid and answers onStopRecord with the uwid. filePath is added only
        // when the recorder returns a path. invaild "1" is passed as true, and any other value as
        // false.
        AppLogger.debug(TAG, "stopRecord data = " + useJson);
        WelderexLogApi.INSTANCE.uLog("req method=stopRecord()");
        try {
            JSONObject params = new JSONObject(useJson);
            String uwid = JsonUtils.getString(params, "uwid");
            String invaild = JsonUtils.getString(params, "invaild");
            String filePath = RecordFileHelper.stopRecord(uwid, "1".equals(invaild));
            Map<String, String> map = new HashMap<String, String>();
            map.put("uwid", uwid);
            if (!CommonUtils.isEmpty(filePath)) {
                map.put("filePath", "file://" + filePath);
            }
            callJsWithParams("onStopRecord", map);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @JavascriptInterface
    public void tellSelectText(final String useJson) {
        // Passes the selected text to the listener's showWord on the UI thread; an empty object or
        // empty text is ignored.
        WelderexLogApi.INSTANCE.uLog("req method=tellSelectText()");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                JSONObject params = JsonUtils.parseObject(useJson);
                if (params != null && params.length() > 0) {
                    String query = JsonUtils.getString(params, "text");
                    if (CommonUtils.isEmpty(query))
                        return;
                    if (webViewListener != null) {
                        webViewListener.showWord(query);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void trigger(long delay) {
        // Schedules six redraws at growing delays. With delay 100, they fall 100, 200, 400, 600,
        // 800 and 1000 ms after posting.
        AppLogger.debug(TAG, "trigger");
        WelderexLogApi.INSTANCE.uLog("req method=trigger()");
        // 分多次延迟重绘webview
        postRedrawDelayed(delay);
        postRedrawDelayed(delay * 2L);
        postRedrawDelayed(delay * 4L);
        postRedrawDelayed(delay * 6L);
        postRedrawDelayed(delay * 8L);
        postRedrawDelayed(delay * 10L);
    }

    /**
     * 更新课程层次状态
     */
    public void updateLessonStatus(String lessonKey, int level) {
        // Sends level and lesson_key to the page's updateLessonStatus function.
        try {
            JSONObject params = new JSONObject();
            params.put("level", level);
            params.put("lesson_key", lessonKey);
            callJs("updateLessonStatus", params);
        } catch (Exception ex) {
            AppLogger.warn(TAG, ex);
        }
    }

    /**
     * Flattens the list into numbered keys because the page receives one object: ["a","b"] becomes
     * {"uwid0":"a","uwid1":"b"}. An empty list sends nothing.
     */
    public void updateLessonWordsStatus(List<String> uwids) {
        //前缀uwid
        if (CommonUtils.isEmptyList(uwids))
            return;
        try {
            JSONObject params = new JSONObject();
            for (int i = 0; i < uwids.size(); i++) {
                String uwid = uwids.get(i);
                params.put("uwid" + i, uwid);
            }
            callJs("updateLessonWordsStatus", params);
        } catch (Exception ex) {
            AppLogger.warn(TAG, ex);
        }
    }

    @JavascriptInterface
    public void viewAddsInstruction(final String data) {
        // Shows a word explanation in one of two ways, chosen by showWay. getString throws when a
        // key is missing, and the keys are read as showWay, uwid, then templateName. A request
        // whose showWay was read as "html" still goes on when a later key is absent; any other
        // failed parse returns. "html" hands the raw request text to the listener's copyText.
        // Otherwise the word is loaded and its data is passed to the page function named by
        // templateName.
        WelderexLogApi.INSTANCE.uLog("req method=viewAddsInstruction()");
        String name = null;
        String uwid = null;
        String showWay = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            showWay = jsonObject.getString("showWay");
            uwid = jsonObject.getString("uwid");
            name = jsonObject.getString("templateName");
        } catch (JSONException ex) {
            AppLogger.error(TAG, ex);
            if (!"html".equals(showWay))
                return;
        }
        if ("html".equals(showWay)) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (webViewListener != null && !CommonUtils.isEmpty(data)) {
                        webViewListener.copyText(data);
                    }
                }
            });
        } else {
            // Copied to a final local so that the anonymous callback can use it.
            final String callName = name;
            DictionaryManager.getInstance().loadExplanation(uwid,
                    new BusinessCallback5() {

                        @Override
                        public void OnSuccess(Object object) {
                            // The result is cast to Word. Word data that is not valid JSON is
                            // printed and not sent.
                            BaseWord word = (Word) object;
                            if (word != null) {
                                String wordData = word.getWordData();
                                JSONObject res;
                                try {
                                    res = new JSONObject(
                                            wordData);
                                    callJs(callName, res);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void OnError(String errorMessage) {
                            // Load errors are shown as a toast; the authorization, login and
                            // certificate callbacks do nothing.
                            ToastManager.getInstance().show(errorMessage);
                        }

                        @Override
                        public void OnNoAuthorize(String noAuthMessage) {

                        }

                        @Override
                        public void OnNoLogin(String errorMessage) {

                        }

                        @Override
                        public void onNoCert(String errorMessage) {

                        }
                    });
        }
    }

    @JavascriptInterface
    public void viewBigImg(final String data) {
        // Opens the image viewer for the page's image list on the UI thread. Spaces in each name
        // become hyphens before ImageUrlHelper builds its URL, while showName is compared with the
        // unchanged name to pick the start position. If names repeat, the last match wins. For
        // names ["a b","c"] and showName "c", the URLs come from "a-b" and "c" and the viewer
        // starts at 1. An empty list opens nothing.
        WelderexLogApi.INSTANCE.uLog("req method=viewBigImg()");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                JSONObject object = JsonUtils.parseObject(data);
                if (object != null && object.length() > 0) {
                    bigImageSuccessCallback = JsonUtils.getString(object,
                            SUCCESS_CALLBACK);
                    JSONArray array = JsonUtils.getJSONArray(object, "name");
                    String currentName = JsonUtils.getString(object,
                            "showName");

                    if (JsonUtils.isNotEmpty(array)) {
                        int counts = array.length();
                        ArrayList<InsideImage> images = new ArrayList<InsideImage>();
                        int position = 0;
                        String showUrl;
                        for (int i = 0; i < counts; i++) {
                            InsideImage image = new InsideImage();
                            String name = JsonUtils.getStringAt(array,
                                    i);
                            showUrl = ImageUrlHelper.getImageUrl(name.replace(" ", "-"), "", "");
                            image.setUrl(showUrl);
                            images.add(image);
                            if (name.equals(currentName)) {
                                position = images.size() - 1;
                            }
                        }

                        Intent intent = new Intent(activity.getBaseContext(), ImageShowActivity.class);
                        intent.putExtra(ImageShowActivity.extraPosition, position);
                        intent.putExtra(ImageShowActivity.extraImages, images);
                        activity.startActivityForResult(intent, ImageShowActivity.requestCode);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void refreshWebView() {
        // The no-argument form asks the listener to refresh on the UI thread; the JSONObject
        // overload instead pushes data to the page.
        WelderexLogApi.INSTANCE.uLog("req method=refreshWebView() params: ");
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (webViewListener != null) {
                    webViewListener.refresh();
                }
            }
        });
    }


    @JavascriptInterface
    public void setItem(final String jsIn) {
        // One-argument form taking {"key":...,"value":...}. optString turns a missing key or value
        // into an empty string before both reach the two-argument form.
        AppLogger.debug(TAG, "setItem jsonData: " + jsIn);
        WelderexLogApi.INSTANCE.uLog("req method=setItem()");
        JSONObject jsonObject = JsonUtils.parseObject(jsIn);
        setItem(jsonObject.optString("key"), jsonObject.optString("value"));
    }

    ///////////////////////////private method begin///////////////////////////////////

    private void loadHtmlData(WebView target, String url, String htmlData) {
        // Loads the HTML text with url as its base, so relative links and resources inside it
        // resolve against that URL.
        target.loadDataWithBaseURL(url, htmlData, "text/html", "UTF-8", null);
    }

    private void postRedrawDelayed(final long delay) {
        // Posts to the UI thread, then asks the view to invalidate after delay ms; webView must be
        // set.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.postInvalidateDelayed(delay);
            }
        });
    }

    private void callJsWithoutParams(String method) {
        // Calls the page function with an empty argument list, for example pageSleep().
        callJs(method, null);
    }

    private void callJsWithFlag(String method, JSONObject params, boolean post) {
        callJs(method, params);
    }


    ///////////////////////////private method end///////////////////////////////////

    //关闭查询面板
    public void closeSearchPanel() {
        callJsWithoutParams("closeSearchPanel");
    }

    //关闭划词
    public void closeWebHighLight() {
        // Sends the same closeDict payload that popupDict sends when no word is found, clearing
        // both highlight texts.
        JSONObject closeJo = JsonUtils.parseObject("{\"action\":\"closeDict\",\"prevText\":\"\",\"nextText\":\"\"}");
        callJs("popupDictCallback", closeJo);
    }

    public void loadHtml(final String url, final String htmlData) {
        // The HTML is handed to the HTTP server holder as pending content before the load is
        // posted; webView must already be set.
        HttpServerHolder.get().setPendingHtml(htmlData);
        // The target is taken now, so a later setWebView does not redirect this load.
        final WebView target = webView;
        target.post(() -> DictWebView.this.loadHtmlData(target, url, htmlData));
    }

    public void pageSleep() {
        callJsWithoutParams("pageSleep");
    }

    public void refreshWebViewFavorite(final JSONArray uwidArray) {
        // Sends onRefreshFavorite with an empty object through webView.post, which needs
        // setWebView first.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    callJs("onRefreshFavorite", object);
                } catch (Exception ex) {
                    AppLogger.error(TAG, ex);
                }
            }
        });
    }

    public void setVisibility(int visibility) {
        webView.setVisibility(visibility);
    }

    public void setWebViewListener(DictionaryManager.JsBridgeListener webViewListener) {
        // Handlers read this field when they run, so replacing it redirects any request whose
        // Runnable has not yet run.
        this.webViewListener = webViewListener;
    }

    public void updateWebView(JSONObject result) {
        // Pushes data to the page's update function; null sends update() with no arguments.
        callJs("update", result);
    }


}
