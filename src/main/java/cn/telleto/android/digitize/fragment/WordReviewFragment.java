/*
 * Shows a vocabulary review card in WebViews. onCreateView sends message 0 to the handler, which
 * runs an HtmlLoadTask on a new thread for the current uwid; message 1 carries the resulting
 * HtmlObject back to loadHtmlObject. That object holds front, back and full HTML, and a
 * DictWebView wrapper writes whichever one is needed into the front or back WebView. updateWord
 * lets the host switch sides, show the full entry or change words. Every display change is
 * reported through OnReviewListener, which the host activity must implement.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.protocol.WebviewCallBack;
import cn.soldedor.dictionary.dict.WordStroke;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.soldedor.lua.html.AndroidLuaTool;
import cn.soldedor.lua.html.HtmlObject;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.utils.DictWebView;

import welderex.hub.HtmlLoadTask;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * 生词本复习页面使用一个WebView来复习词汇。
 */
public class WordReviewFragment extends BaseDetailFragment implements DictionaryManager.JsBridgeListener {
    private static final String ARG_UWID = "arg_uwid";

    /**
     * Both come from the layout in initViews; showCurrentSide only ever makes frontWebView
     * visible.
     */
    WebView frontWebView;
    WebView backWebView;
    private String uwid;

    private DictWebView webView;

    private OnReviewListener reviewListener;

    /**
     * 当前显示的是否是单词正面内容HTML
     */
    private boolean showFront = true;

    /**
     * 包含单词正面，背面与全部内容的HtmlObject
     */
    private HtmlObject htmlObject = null;

    /**
     * Created on the thread that constructs the fragment, so its messages, including the loaded
     * HtmlObject, are handled on that thread's looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Loading runs on a separate thread, and the task receives this handler and
                    // the attached context.
                    Thread thread = new Thread(new HtmlLoadTask(uwid, handler, attachedContext));
                    thread.start();
                    break;

                case 1:
                    // The loaded object is cached, so later side switches and the full view reuse
                    // it without reloading.
                    htmlObject = (HtmlObject) msg.obj;
                    loadHtmlObject(htmlObject);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public WordReviewFragment() {
    }

    public static WordReviewFragment newInstance(String uwid) {
        WordReviewFragment fragment = new WordReviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UWID, uwid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            reviewListener = (OnReviewListener) context;
        } catch (ClassCastException e) {
            // Attaching to a host that does not implement OnReviewListener fails here, with a
            // message naming the missing interface.
            throw new ClassCastException(context.toString() + " must implement OnReviewListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The word id comes from newInstance and must be set before onCreateView starts loading.
        uwid = getArguments().getString(ARG_UWID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_word_review, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        initData();
        // Sent after initViews, because handling the loaded result writes through webView, which
        // initViews creates.
        handler.sendEmptyMessage(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending load requests and results are dropped when the view goes away, so none reach the
        // removed WebViews; the handler is kept for a recreated view.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews(View view) {
        frontWebView = (WebView) view.findViewById(R.id.frontWebView);
        backWebView = (WebView) view.findViewById(R.id.backWebView);
        webView = new DictWebView((BaseActivity) attachedContext);
        webView.setWebViewListener(this);
    }

    public void initData() {
    }

    /**
     * 加载网页，并切换显示的Side
     */
    private void loadHtmlObject(HtmlObject htmlObject) {
        // Back HTML goes into backWebView and front HTML into frontWebView. The wrapper is left
        // pointing at frontWebView, so later writes from showCurrentSide and loadFullHtml land
        // there.
        webView.setWebView(backWebView);
        webView.loadHtml(AndroidLuaTool.getBaseUrl(), htmlObject.getBackHtml());
        webView.setWebView(frontWebView);
        webView.loadHtml(AndroidLuaTool.getBaseUrl(), htmlObject.getForeHtml());
        showCurrentSide();
    }

    /**
     * 加载完整的像是搜索结果的网页
     */
    private void loadFullHtml() {
        // Replaces the content of the WebView the wrapper currently targets with the full entry,
        // and reports full=true.
        webView.loadHtml(AndroidLuaTool.getBaseUrl(), htmlObject.getHtml());
        if (reviewListener != null) {
            reviewListener.onDisplayChanged(true);
        }
    }


    /**
     * 显示当前面
     */
    private void showCurrentSide() {
        // The card is always shown in frontWebView, and showFront decides whether front or back
        // HTML is loaded into it. Example: updateWord(sameId, false, false) keeps frontWebView
        // visible but fills it with the back HTML, then reports full=false.
        frontWebView.setVisibility(View.VISIBLE);
        backWebView.setVisibility(View.INVISIBLE);
        if (showFront) {
            webView.loadHtml(AndroidLuaTool.getBaseUrl(), htmlObject.getForeHtml());
        } else {
            webView.loadHtml(AndroidLuaTool.getBaseUrl(), htmlObject.getBackHtml());
        }
        if (reviewListener != null) {
            reviewListener.onDisplayChanged(false);
        }
    }

    /**
     * 更新当前单词
     *
     * @param uwid      单词的UWID
     * @param showFront true：显示单词正面，false：显示单词背面
     */
    public void updateWord(String uwid, boolean showFront, boolean forceLoadFullHtml) {
        this.showFront = showFront;
        // For the same word there is no reload; the cached HtmlObject is shown again. A different
        // or null id is stored, the old HtmlObject dropped and a new load is requested. On that
        // path forceLoadFullHtml has no effect, and the side shown after loading follows the
        // showFront value just set.
        if (uwid != null && uwid.equals(this.uwid)) { //如果传入的词和当前词相同，则直接显示
            if (htmlObject == null) { //HTML尚未加载完成，加载完成后显示当前面
                return;
            }
            if (forceLoadFullHtml) { //加载完整HTML
                loadFullHtml();
            } else { //直接显示当前面
                showCurrentSide();
            }
        } else { //如果传入的词和当前词不同，则需要重新获取新词HTML
            this.uwid = uwid;
            htmlObject = null;
            handler.sendEmptyMessage(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passes the inherited digitAudio to the web view wrapper on every resume.
        webView.setDigitAudio(digitAudio);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
    }

    @Override
    public void updateParams(Map<String, String> paramsMap) {

    }

    @Override
    public void showWord(String uwid) {

    }

    @Override
    public void showStroke(WordStroke stroke) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void playSound(String url, boolean isUs) {

    }

    @Override
    public void showHotWords(JSONArray array) {

    }

    @Override
    public void closePanel() {

    }

    @Override
    public void showMessage(String title, String message) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void requestLogin() {

    }

    @Override
    public void callWebView(String funName, WebviewCallBack call) {

    }

    @Override
    public void saveLesson(String lessonTitle, String lessonPassage, String source, String lessonCate) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void copyText(String text) {

    }

    /**
     * Implemented by the host activity. full is true after the whole entry is shown and false
     * after a card side is shown.
     */
    public interface OnReviewListener {
        void onDisplayChanged(boolean full);
    }

}
