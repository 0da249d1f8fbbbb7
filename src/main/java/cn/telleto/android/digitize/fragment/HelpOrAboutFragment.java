package cn.telleto.android.digitize.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback5;
import cn.soldedor.base.protocol.WebviewCallBack;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.WordStroke;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.reflect.ReflectTools;
import cn.telleto.android.digitize.utils.DictWebView;
import cn.telleto.android.digitize.view.AddScbDialog;
import cn.telleto.android.digitize.view.ClickSearchDialog;

import welderex.hub.ExplainHtmlTask;
import welderex.hub.CommonUtils;
import welderex.hub.FavoriteManager;
import welderex.hub.JsonUtils;
import welderex.hub.Analytics;
import welderex.hub.UserSettings;
import welderex.hub.VersionUtils;
import welderex.hub.UserManager;
import welderex.hub.AppLogger;
import welderex.hub.SoundRequestManager;
import welderex.hub.AppContext;
import welderex.hub.ToastManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the bridge listener so page callbacks arrive here; most of them have empty bodies and
 * do nothing for these pages.
 */
public class HelpOrAboutFragment extends BaseFragment implements DictionaryManager.JsBridgeListener {
    /**
     * Argument key for the JSON string used by the explanation page; the help type travels under
     * its own literal key set in newInstance.
     */
    public static final String ARG_DATA = "arg_data";
    /**
     * Read from the arguments in onCreateView and matched in loadContent; a null or unmatched
     * value loads nothing.
     */
    private String helpType;
    private String argData;

    /**
     * Created in initWebView only after loadContent has run, so any content path that runs
     * synchronously writes to webView directly instead of through this helper.
     */
    private DictWebView webViewHelper;
    @BindView(R.id.webView)
    /*package*/ WebView webView;
    /**
     * Runs on the thread that created the fragment. A message with what 0 carries the explanation
     * HTML in obj and is rendered through the helper; other codes only reach the default handling.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0: {
                    // String.valueOf turns a null obj into the text "null" rather than throwing.
                    webViewHelper.loadHtml(null, String.valueOf(msg.obj));
                    break;
                }
            }
            super.handleMessage(msg);


        }
    };

    @Override
    public void openUrl(String url) {
        // A link tapped in the page is looked up as a word, and the page highlight is cleared when
        // the dialog closes.
        showClickSearchDialog(url, true);
    }

    @Override
    public void playSound(String url, boolean single) {

    }

    @Override
    public void copyText(String word) {

    }

    @Override
    public void showHotWords(JSONArray paramJsonArray) {
        //加载图片
        if (JsonUtils.isNotEmpty(paramJsonArray)) {
            /*
            下载图片, 然后调用DictWebView.loadImageSuccessCallBack或者
            DictWebView.loadImageFileCallBack通知web端展示
			 */
            SoundRequestManager.downloadImages(paramJsonArray, new BusinessCallback() {
                @Override
                public void OnSuccess(String result) {
                    // The result is JSON whose "name" holds the image URL and "path" holds the
                    // saved file.
                    JSONObject object = JsonUtils.parseObject(result);
                    String url = JsonUtils.getString(object, "name");//url
                    String path = JsonUtils.getString(object, "path");//本地路径
                    webViewHelper.loadImageSuccessCallBack(url, path);
                }

                @Override
                public void OnError(String errorMsg) {
                    JSONObject object = JsonUtils.parseObject(errorMsg);
                    String url = JsonUtils.getString(object, "name");//url
                    webViewHelper.loadImageFileCallBack(url);
                }
            });
        }
    }

    @Override
    public void saveLesson(String lessonId, String lessonName, String key, String covers) {

    }

    /**
     * Returns without a dialog for empty input; otherwise builds the list of matching entries and
     * shows them.
     */
    private void showClickSearchDialog(String wordStr, final boolean isHighlight) {
        if (CommonUtils.isEmpty(wordStr)) {
            return;
        }
        // The tapped text is cleaned and turned into a search key, so exact and stem lookups both
        // use the normalized form.
        String key = CommonUtils.toSearchKey(CommonUtils.trimText(wordStr));
        List<Word> ret = new ArrayList<>();
        List<String> uwids = LocalDictSearch.getInstance().searchUwidListByKey(key);
        if (CommonUtils.isEmptyList(uwids)) {
            //精确查找没找到，继续使用查询词干库查询
            uwids = LocalDictSearch.getInstance().searchStemUwidListByKey(key);
        }
        // Example: if exact search finds no uwids, the stem search result is used; any uwid whose
        // searchByUwid returns null is dropped from the list.
        if (!CommonUtils.isEmptyList(uwids)) {
            for (String uwid : uwids) {
                Word word = LocalDictSearch.getInstance().searchByUwid(uwid);
                if (word != null) {
                    ret.add(word);
                }
            }
        }
        // When nothing resolved, the dialog shows the raw tapped text instead of the normalized
        // key.
        String searchKey = CommonUtils.isEmptyList(ret) ? wordStr : key;
        final ClickSearchDialog dialog = new ClickSearchDialog(attachedContext, ret, searchKey, String.valueOf(UserManager.getInstance().getUserId()), new ClickSearchDialog.OnWordClickListener() {
            @Override
            public void onWordClick(String uwid) {
                //跳转详情页
                Intent intent = new Intent(attachedContext, DetailActivity.class);
                intent.putExtra("detail_type", "detail_type_web");
                intent.putExtra("uwid", uwid);
                startActivity(intent);
            }
        }, new ClickSearchDialog.OnFavoriteListener() {
            @Override
            public void onFavoriteChanged(final String uwid, boolean isFavorite) {
            }
        });
        // At the limit the folder dialog opens with type 1, and when it closes the favorite icon
        // is re-read from FavoriteManager; Integer.valueOf throws if uwid is not numeric.
        dialog.setLimitListener(new ClickSearchDialog.OnWordLimitListener() {
            @Override
            public void onLimitReached(final String uwid) {

                showAddScbDialog(1, uwid, null, null, new AddScbDialog.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        boolean isFavorite =
                                FavoriteManager.getInstance().isFavorite(1, Integer.valueOf(uwid));
                        dialog.refreshFavoriteIcon(isFavorite);
                    }
                });
            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only lookups that asked for highlighting clear it in the page.
                if (isHighlight) {
                    webViewHelper.closeWebHighLight();
                }
            }
        });

    }

    private void initWebView(View view) {
        // Content is loaded before the helper exists, so the asset, system-message and URL
        // branches use webView directly; the explanation branch reaches the helper later, through
        // the handler.
        loadContent();

        webViewHelper = new DictWebView((BaseActivity) attachedContext);
        //设置监听
        webViewHelper.setWebViewListener(this);
        webViewHelper.setWebView(webView);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    /**
     * Stores the help type under "extra_help_type" and the JSON data under ARG_DATA, which
     * onCreateView reads back.
     */
    public static HelpOrAboutFragment newInstance(String helpType, String argData) {
        Bundle args = new Bundle();
        HelpOrAboutFragment fragment = new HelpOrAboutFragment();
        args.putString("extra_help_type", helpType);
        args.putString(ARG_DATA, argData);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadSystemMsg(String webTitle) {
        // The title argument is not used; the HTML comes from stored settings and is loaded with
        // no base URL.
        String s = UserSettings.getInstance().getSystemMsgHtml();
        webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
    }

    private void loadAssetHtml(String webTitle, String assetPath) {
        // Fills the placeholders @appname, @version and @year in that order over the whole text;
        // for example, every "@year" becomes the current calendar year as digits.
        AssetManager assets = attachedContext.getAssets();

        InputStream inputStream = null;
        String s = "";
        try {
            inputStream = assets.open(assetPath);
            s = CommonUtils.readStream(inputStream);
            s = s.replace("@appname", getString(com.mobile.auth.R.string.app_name));
            s = s.replace("@version", VersionUtils.getVersionName());
            s = s.replace("@year", "" + Calendar.getInstance().get(Calendar.YEAR));

        } catch (Exception e) {
            // If opening or reading fails, s stays empty and an empty page is loaded below.
            e.toString();
        } finally {
            // The stream is closed in finally whether reading succeeded or not.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
    }

    /**
     * 展示添加收藏夹的弹框
     *
     * @param type     收藏夹类型
     * @param uwid     要收藏的内容
     * @param category 收藏附加信息
     * @param trans    收藏附加信息
     */
    private void showAddScbDialog(final int type, final String uwid, final String category, final String trans, final AddScbDialog.DismissCallback callback) {
        // An empty uwid shows no dialog and never calls the callback.
        if (CommonUtils.isEmpty(uwid)) {
            return;
        }
        // The "add category" action passes the same arguments and callback on to
        // showAddCategoryDialog.
        final AddScbDialog dialog = new AddScbDialog(this.attachedContext, 0, type, uwid, trans, category, new AddScbDialog.SelectionCallback() {
            @Override
            public void onAddCategory() {
                showAddCategoryDialog(uwid, type, category, trans, callback);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The caller's callback runs first. Then, for types 1 and 5 and only when the user
                // made a selection, the page is told the current favorite state; type 5 also
                // updates ReflectTools with 1 or 0.
                if (callback != null) {
                    callback.onDismissed();
                }
                switch (type) {
                    case 1: {
                        if (dialog.selected) {
                            boolean isFavorite =
                                    FavoriteManager.getInstance().isFavorite(type, Integer.valueOf(uwid));
                            webViewHelper.jsAddScb(uwid, isFavorite);
                        }
                        break;
                    }
                    case 5: {
                        if (dialog.selected) {
                            boolean isFavorite =
                                    FavoriteManager.getInstance().isFavorite(type, Integer.valueOf(uwid));
                            webViewHelper.jsAddScb(uwid, isFavorite);
                            ReflectTools.updateUwidList(uwid, isFavorite ? 1 : 0);
                        }
                        break;
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * 新建收藏分类的弹框
     *
     * @param uwid     要收藏的内容
     * @param type     收藏夹类型
     * @param category 收藏附加信息
     * @param trans    收藏附加信息
     */
    private void showAddCategoryDialog(final String uwid, int type, final String category, final String trans, final AddScbDialog.DismissCallback callback) {
        // Records an analytics event each time the dialog is opened, before the dialog is built.
        Analytics.getInstance().onEvent("d3");
        AlertDialog.Builder builder = new AlertDialog.Builder(attachedContext, R.style.material_dialog);
        LayoutInflater inflater = LayoutInflater.from(attachedContext);
        final View view = inflater.inflate(R.layout.dialog_edittext_dialog, null);
        final TextView btn_cancel = (TextView) view.findViewById(R.id.btn_card_group_dialog_cancel);
        TextView btn_confirm = (TextView) view.findViewById(R.id.btn_card_group_dialog_sure);
        final EditText et_name = (EditText) view.findViewById(R.id.et_card_group_name);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Any close, by cancel or after a successful add, re-opens the folder dialog with a null
        // callback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAddScbDialog(type, uwid, category, trans, null);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {//cancel
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {//sure
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, longer than 8 characters, contains "*", then a
                // duplicate name for this type. Each failure shows a toast and keeps the dialog
                // open; for example, a 9-character name stops at the length check.
                String name = et_name.getText().toString().trim();
                if (CommonUtils.isEmpty(name)) {
                    ToastManager.getInstance().show(getString(R.string.category_add_cateName_isNull));
                    return;
                }
                String trim = name.trim();
                if (CommonUtils.isEmpty(trim)) {
                    ToastManager.getInstance().show(getString(R.string.category_add_cateName_isNull));
                    return;
                }
                if (name.length() > 8) {//名称最长8个字符
                    ToastManager.getInstance().show(getString(R.string.category_add_cateName_maxLength));
                    return;
                }
                if (name.contains("*")) {
                    ToastManager.getInstance().show(getString(R.string.category_cateName_contain_stuff));
                    return;
                }

                if (FavoriteManager.getInstance().categoryExists(name, type)) {
                    //有重复分类标签名称，请重新命名
                    ToastManager.getInstance().show(getString(R.string.category_exists));

                } else {
                    // Only a unique name is stored locally, with 0 as the third argument, and
                    // dismissing then re-opens the folder dialog through the dismiss listener.
                    FavoriteManager.getInstance().addCategory(name, type, 0);//插入到本地
                    ToastManager.getInstance().show(getString(R.string.category_add_success));
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is requested once the dialog is shown, so the name field can take
                // input right away.
                InputMethodManager imm = (InputMethodManager) attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_name, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();

    }

    public void loadContent() {
        // The about and support keys load remote pages built from the app code; the other "txt/"
        // keys load bundled assets with placeholders filled.
        if (helpType != null && helpType.equals("txt/help.html")) {
            loadAssetHtml(getString(R.string.about_using_help), "txt/help.html");
        } else if (helpType != null && helpType.equals("txt/about.html")) {
            webView.loadUrl(String.format("https://about.dictapp.example/app/%s/?type=intro", AppContext.getInstance().getAppCode()));
        } else if (helpType != null && helpType.equals("txt/copyright.html")) {
            loadAssetHtml(getString(R.string.about_copyright), "txt/copyright.html");
        } else if (helpType != null && helpType.equals("txt/tradehelp.html")) {
            loadAssetHtml(getString(R.string.trade_help), "txt/tradehelp.html");
        } else if (helpType != null && helpType.equals("settings_system_msg")) {
            loadSystemMsg(getString(R.string.about_system_msg));
        } else if (helpType != null && helpType.equals("txt/support.html")) {
            webView.loadUrl(String.format("https://about.dictapp.example/app/%s/?type=support", AppContext.getInstance().getAppCode()));
        } else if (helpType != null && helpType.equals("settings_explain_detail")) {
            // 是详解弹窗
            try {
                // params carries the raw argData as "data" and, once the word loads, its word data
                // as "wordData"; both go to ExplainHtmlTask together with messageHandler.
                final Map<String, String> params = new HashMap<>();
                params.put("data", argData);
                // Malformed argData throws here before the loading dialog appears; the catch below
                // closes any loading dialog and logs the exception.
                JSONObject jsonObject = new JSONObject(argData);
                showLoading("请稍后");
                final String uwid = JsonUtils.getString(jsonObject, "uwid");
                DictionaryManager.getInstance().loadExplanation(uwid, new BusinessCallback5() {
                    @Override
                    public void OnError(String message) {
                        dismissLoadingDialog();
                        ToastManager.getInstance().show(message);
                    }

                    @Override
                    public void OnSuccess(Object parament) {
                        // The handler is cleared once the view is gone; then nothing is rendered.
                        if (messageHandler == null) {
                            return;
                        }
                        // A null word still starts the task, just without "wordData".
                        Word word = (Word) parament;
                        if (word != null) {
                            String wordStr = word.getWordData();

                            params.put("wordData", wordStr);
                        }
                        // The task runs on a new thread, and the loading dialog is dismissed as
                        // soon as it starts, not when the HTML arrives.
                        new Thread(new ExplainHtmlTask(messageHandler, params)).start();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void OnNoAuthorize(String message) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void OnNoLogin(String message) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNoCert(String message) {
                        dismissLoadingDialog();
                    }
                });
            } catch (Exception ex) {
                dismissLoadingDialog();
                AppLogger.debug(BaseFragment.logTag, "initData " + ex);
            }
        }

    }

    @Override
    public void showWord(String paramString) {

    }

    @Override
    public void updateParams(Map<String, String> paramParams) {

    }

    @Override
    public void callWebView(String paramString, WebviewCallBack paramWebviewCallBack) {

    }

    @Override
    public void showStroke(WordStroke paramWordStroke) {

    }

    @Override
    public void requestLogin() {

    }

    @Override
    public void closePanel() {

    }

    @Override
    public void showMessage(String name, String message) {

    }

    @Override
    public void goBack() {

    }

    @Subscribe
    public void onEventMainThread(BaseEvent paramEvent) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_about, container, false);
        // Views must be bound before initWebView, because it writes to webView.
        ButterKnife.bind(this, view);
        // Relies on the arguments set by newInstance.
        helpType = getArguments().getString("extra_help_type");
        argData = getArguments().getString(ARG_DATA);
        initWebView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are dropped and the handler cleared, so no explanation HTML is
        // delivered to a destroyed view.
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes digitAudio to the helper on every resume; the helper already exists because
        // onCreateView runs first.
        webViewHelper.setDigitAudio(digitAudio);
    }

    @Override
    public void refresh() {

    }
}
