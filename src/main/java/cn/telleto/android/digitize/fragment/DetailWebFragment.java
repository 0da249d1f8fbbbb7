/*
 * Shows one dictionary entry inside a parent pager fragment, building an HTML package from
 * parameters, loading it into a DictWebView and answering the page's JS bridge calls. onAttach
 * takes the host activity as the DetailCallback, onCreate reads position and location from the
 * arguments, and onCreateView binds views, registers for events and builds the web view. Only
 * position 0 loads at creation; other pages load when a DetailLoadHtmlEvent arrives while the
 * group's current page is theirs. Bridge calls cover word data requested per uwid and answered
 * asynchronously, favorites, tap-to-search, pronunciation evaluation and font size. onDestroyView
 * clears and nulls the shared state that async callbacks check.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.DetailLoadHtmlEvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback5;
import cn.soldedor.base.protocol.WebviewCallBack;
import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.WordStroke;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.activity.HelpOrAboutActivity;
import cn.telleto.android.digitize.activity.ImageShowActivity;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.reflect.ReflectTools;
import cn.telleto.android.digitize.utils.DictWebView;
import cn.telleto.android.digitize.view.AddScbDialog;
import cn.telleto.android.digitize.view.ClickSearchDialog;
import cn.telleto.android.digitize.view.WaveDialog;
import cn.telleto.android.digitize.view.WordDetailWebView;

import com.welderex.asr.api.WelderexAppSpeechApi;
import com.welderex.framework.api.WelderexAppPermissionApi;
import com.welderex.framework.base.AppBaseActivity;
import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.log.api.WelderexLogApi;

import welderex.hub.BackgroundTaskManager;
import welderex.hub.FavoriteManager;
import welderex.hub.ToastManager;
import welderex.hub.FontSizeHelper;
import welderex.hub.MapJsonUtils;
import welderex.hub.TimeUtil;
import welderex.hub.CommonUtils;
import welderex.hub.Analytics;
import welderex.hub.UserSettings;
import welderex.hub.JsonUtils;
import kotlin.Unit;
import welderex.hub.SpeechEvaluateListener;
import welderex.hub.AppUrls;
import welderex.hub.UserManager;
import welderex.hub.AppLogger;
import welderex.hub.SoundRequestManager;
import welderex.hub.FontManager;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 释义viewpager中的每一秒释义webview
 */
public class DetailWebFragment extends BaseDetailFragment
		implements DictionaryManager.JsBridgeListener {

	/**
	 * Set in initWebView from getParentFragment(); supplies the switching flag and the
	 * per-position loaded flags that gate every load.
	 */
	protected DetailWebGroupFragment groupFragment;
	/**
	 * Pager index read from the arguments in onCreate, and -1 before that; position 0 loads
	 * eagerly and is the only page that can show the first-use guide.
	 */
	private int position = -1;
	/**
	 * Read from the arguments, then overwritten by each loadWord call; sent to the page as the
	 * "location" parameter on every load and refresh.
	 */
	private int location;
	/**
	 * loadWord compares each new uwid with this value to choose between a full reload and a
	 * refresh of the page already loaded.
	 */
	private String currentUwid;
	@BindView(R.id.webview_content)
	FrameLayout webviewContent;
	@BindView(R.id.experience_layout)
	LinearLayout experienceLayout;
	@BindView(R.id.experience_tip)
	TextView experienceTip;
	@BindView(R.id.experience_buy)
	TextView experienceBuy;

	/**
	 * Wraps the WordDetailWebView created in initWebView; it is null after onDestroyView, which is
	 * why async callbacks test it before use.
	 */
	private DictWebView dictWebView;
	/**
	 * The host activity, cast in onAttach, so an activity that does not implement DetailCallback
	 * fails there with a ClassCastException.
	 */
	private BaseDetailFragment.DetailCallback detailCallback;

	/**
	 * 用于拼装html包的参数
	 */
	private Map<String, String> htmlParams = new HashMap<>();
	/**
	 * 当前的发音评测的分数
	 */
	private int evaluationScore = 0;
	/**
	 * True once this page's HTML has been handed to the web view; onDismiss resets it, and
	 * loadWord copies it from the group's per-position flag.
	 */
	private boolean htmlLoaded = false;
	private static final int MSG_RESTORE_ALPHA = 2;
	private static final int MSG_DIM_ALPHA = 3;
	/**
	 * At field initialisation handler is still null, so obtainHandler creates it; onDestroyView
	 * nulls it and onCreateView obtains it again.
	 */
	private Handler handler = obtainHandler();
	/**
	 * Holds at most one JS callback per uwid; a second request for the same uwid replaces the
	 * first, and only the stored one is answered.
	 */
	private Map<String, WebviewCallBack> pendingCallbacks = new HashMap<>();
	/**
	 * Set by startEvaluation and read by the speech result callback, so the score is saved under
	 * the uwid that started the recording.
	 */
	private String evaluatingUwid = "";

	/**
	 * Asks for a new category name and, on any dismissal (cancel or a successful add), reopens the
	 * add-to-favorites dialog with the same arguments, so the user lands back in folder selection
	 * where the new category can be picked. Rejected names show a toast and keep the dialog open.
	 */
	private void showAddCategoryDialog(String uwid, int favoritesType, String parentUwid, String keyPath, AddScbDialog.DismissCallback dismissCallback) {
		Analytics.getInstance().onEvent("d3");
		AlertDialog.Builder builder = new AlertDialog.Builder(attachedContext, R.style.material_dialog);
		View dialogView = LayoutInflater.from(attachedContext)
				.inflate(R.layout.dialog_edittext_dialog, null);

		TextView dialogCancel = dialogView.findViewById(R.id.btn_card_group_dialog_cancel);
		TextView dialogSure = dialogView.findViewById(R.id.btn_card_group_dialog_sure);

		final EditText nameText = dialogView.findViewById(R.id.et_card_group_name);
		builder.setView(dialogView);

		final AlertDialog cateDialog = builder.create();
		cateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				showAddScbDialog(favoritesType, uwid, parentUwid, keyPath, dismissCallback);
			}
		});

		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cateDialog.dismiss();
			}
		});

		dialogSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes a whitespace-only name count as empty, and the 8-character limit
				// applies to the trimmed text: "  abcdefgh  " passes, while "abcdefghi" (9
				// characters) is rejected.
				String text = nameText.getText().toString().trim();

				if (CommonUtils.isEmpty(text)) {
					ToastManager.getInstance().show(getString(R.string.category_add_cateName_isNull));
					return;
				} else if (CommonUtils.isEmpty(text.trim())) {
					ToastManager.getInstance().show(getString(R.string.category_add_cateName_isNull));
					return;
				} else if (text.length() > 8) {
					ToastManager.getInstance()
							.show(getString(R.string.category_add_cateName_maxLength));
					return;
				} else if (text.contains("*")) {
					ToastManager.getInstance().show(getString(R.string.category_cateName_contain_stuff));
					return;
				} else {
					// Names are checked per favoritesType, so the same name can exist as a
					// category of another type.
					boolean exist = FavoriteManager.getInstance().categoryExists(text, favoritesType);
					if (exist) {
						ToastManager.getInstance().show(getString(R.string.category_exists));
					} else {
						FavoriteManager.getInstance().addCategory(text, favoritesType, 0);
						ToastManager.getInstance().show(getString(R.string.category_add_success));
						cateDialog.dismiss();
					}
				}
			}
		});
		// The keyboard is requested once the dialog is shown, since the name field only has a
		// window to receive input at that point.
		cateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager inputMgr = (InputMethodManager) attachedContext.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(nameText, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		cateDialog.show();
	}

	/**
	 * Changes the whole activity window's alpha and toggles dim-behind; the attributes must be
	 * written back with setAttributes to take effect. It is reached only from the handler
	 * messages, and attachedContext must be a BaseActivity or the cast fails.
	 */
	private void setWindowAlpha(float alpha, boolean isDim) {
		Activity activity = (BaseActivity) attachedContext;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		if (isDim) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 单击查词功能 弹出相关的词典内容
	 */
	private void showClickSearchDialog(final String searchPhrase, final boolean hasHighLight) {
		// Empty text from a tap or paste opens no dialog.
		if (CommonUtils.isEmpty(searchPhrase)) {
			return;
		}
		// The phrase is trimmed, normalised and formatted into a lookup key; an exact key search
		// runs first and a stem search only when that finds nothing.
		String lemma = CommonUtils.toSearchKey(CommonUtils.normalizeText(CommonUtils.trimText(searchPhrase)));
		List<Word> wordList = new ArrayList<>();
		List<String> uwidList = LocalDictSearch.getInstance().searchUwidListByKey(lemma);
		if (CommonUtils.isEmptyList(uwidList)) {
			uwidList = LocalDictSearch.getInstance().searchStemUwidListByKey(lemma);
		}
		if (!CommonUtils.isEmptyList(uwidList)) {
			for (String uwid : uwidList) {
				Word baseWord = LocalDictSearch.getInstance().searchByUwid(uwid);
				// Entries with a non-empty pword are sub-entries, and they are replaced by their
				// parent entry so the dialog lists headwords.
				if (baseWord != null && !CommonUtils.isEmpty(baseWord.getInsideData().getPword())) {
					baseWord = LocalDictSearch.getInstance().searchByUwid(
							baseWord.getInsideData().getParentId());
				}
				if (baseWord != null) {
					wordList.add(baseWord);
				}
			}
		}
		// The dialog title uses the normalised lemma only when at least one entry was found;
		// otherwise it keeps the text as tapped.
		String dialogTitle = searchPhrase;
		if (!CommonUtils.isEmptyList(wordList)) {
			dialogTitle = lemma;
		}
		final ClickSearchDialog dialog = new ClickSearchDialog(attachedContext, wordList,
				dialogTitle, String.valueOf(UserManager.getInstance().getUserId()),
				new ClickSearchDialog.OnWordClickListener() {
					@Override
					public void onWordClick(String uwid) {
						detailCallback.updateItem(uwid, 0);
					}
				}, new ClickSearchDialog.OnFavoriteListener() {

					@Override
					public void onFavoriteChanged(String uwid, boolean isAdd) {
						// Favorite toggles made inside the dialog are mirrored onto the page's
						// favorite marker for that uwid.
						if (!CommonUtils.isEmpty(uwid)) {
							dictWebView.jsAddScb(uwid, isAdd);
						}
					}
				});
		dialog.setLimitListener(new ClickSearchDialog.OnWordLimitListener() {
			@Override
			public void onLimitReached(final String uwid) {
				// When the dialog hits its word limit it opens the word-favorites dialog (type 1);
				// after that closes, the favorite state is re-read so the dialog's star matches
				// the stored state.
				showAddScbDialog(1, uwid, null, null,
						new AddScbDialog.DismissCallback() {
							@Override
							public void onDismissed() {
								boolean selected = FavoriteManager.getInstance().isFavorite(1,
										Integer.valueOf(uwid));
								dialog.refreshFavoriteIcon(selected);
							}
						});
			}
		});
		dialog.show();

		// The listener is attached after show(); the page highlight is cleared only for searches
		// started by a tap on the page, not for pasted text.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (hasHighLight) {
					dictWebView.closeWebHighLight();
				}
			}
		});
	}

	/**
	 * Creates the handler lazily; a no-argument Handler binds to the looper of the thread that
	 * builds the fragment. MSG_DIM_ALPHA sets the window to 0.6 with dimming, and
	 * MSG_RESTORE_ALPHA sets it back to 1.0 without.
	 */
	private Handler obtainHandler() {
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
						case MSG_RESTORE_ALPHA:
							setWindowAlpha(1.0f, false);
							break;
						case MSG_DIM_ALPHA:
							setWindowAlpha(0.6f, true);
							break;
					}
				}
			};
		}
		return handler;
	}

	private void initWebView(View view) {
		// The parent must be a DetailWebGroupFragment or this cast fails.
		groupFragment = (DetailWebGroupFragment) getParentFragment();
		htmlLoaded = false;
		dictWebView = new DictWebView((BaseActivity) attachedContext);
		dictWebView.setWebViewListener(this);

		WordDetailWebView detailWebView = new WordDetailWebView(attachedContext);
		detailWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webviewContent.addView(detailWebView);
		// The wrapper drives the view added to webviewContent; the view also reports bridge
		// actions straight back to this fragment.
		dictWebView.setWebView(detailWebView);
		detailWebView.setFragmentListener(this);
		detailWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long click, so long-press selection is disabled
				// whenever the detail_long_click resource is false.
				return !getAppResources().getBoolean(R.bool.detail_long_click);
			}
		});
		detailWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView arg0, String arg1) {
				// The page can finish after onDestroyView has nulled attachedContext, and nothing
				// else runs then.
				if (attachedContext == null) {
					return;
				}
				if (position == 0) {
					showFirstUseGuide();
				}
				// Pull-to-refresh is enabled only when the host's detail type is "detail_type_search" or
				// "detail_type_index".
				String type = detailCallback.getDetailType();
				boolean status = type.equals("detail_type_search") || type.equals(
						"detail_type_index");
				dictWebView.setPullToRefresh(status);
				// After the page finishes, the group's loaded flag for this position is cleared,
				// and the stored parameters are pushed with refreshWebView(false), which leaves
				// the favorite marker alone.
				groupFragment.setPageLoaded(false, position);
				refreshWebView(false);
			}
		});
		detailWebView.setActionListener(new WordDetailWebView.ActionListener() {
			@Override
			public void onStartSelection() {
			}

			@Override
			public void onEndSelection() {
			}

			@Override
			public void onPaste() {
				// The clipboard is read 100 ms after the paste through a fresh Handler, and its
				// text goes to the tap-search dialog without a highlight to clear.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ClipboardManager cm = (ClipboardManager) getContext().getSystemService(
								Context.CLIPBOARD_SERVICE);
						if (cm.hasPrimaryClip()) {
							String key = cm.getText().toString();
							if (!CommonUtils.isEmpty(key)) {
								showClickSearchDialog(key, false);
							}
						}
					}
				}, 100);
			}
		});
		// Only the first page loads at creation; the other pages wait for a DetailLoadHtmlEvent.
		if (position == 0) {
			loadWord(getArguments().getString("uwid"), position);
		}
	}

	@Override
	public void openUrl(String text) {
		// Bridge tap-search; the highlight flag is true, so closing the dialog removes the page
		// highlight.
		if (CommonUtils.isEmpty(text)) {
			return;
		}
		showClickSearchDialog(text, true);
	}

	@Override
	public void goBack() {
		// The panel is sized to the default display's width; the window is dimmed through
		// MSG_DIM_ALPHA while it is open, and on finish the settings are applied to the page and
		// the window is restored through MSG_RESTORE_ALPHA.
		WindowManager windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WaveDialog dialog = new WaveDialog(attachedContext, display.getWidth(),
				new WaveDialog.OnFinishListener() {
			@Override
			public void onFinish() {
				dictWebView.settingDone();
				Message msg = new Message();
				msg.what = MSG_RESTORE_ALPHA;
				if (handler == null) {
					obtainHandler();
				}
				handler.sendMessage(msg);
			}
		});
		dialog.showPanel();
		Message msg = new Message();
		msg.what = MSG_DIM_ALPHA;
		if (handler == null) {
			obtainHandler();
		}
		handler.sendMessage(msg);
	}

	/**
	 * index Fragment使用的Entry
	 *
	 * @param uwid
	 * @param position
	 */
	public static DetailWebFragment newInstance(String uwid, int position, int location) {
		DetailWebFragment fragment = new DetailWebFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		// The "loacation" key must match the key read in onCreate exactly, or location falls back
		// to 0.
		bundle.putInt("loacation", location);
		bundle.putString("uwid", uwid);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 加载释义数据
	 */
	private void loadHtmlPackage() {
		// Rebuilds htmlParams from scratch on each load: connectWord (the host query, only when
		// non-empty), location and position, assembled into HTML by ReflectTools. A non-empty
		// result marks the page loaded in the group and here, refreshes the host and then loads
		// the HTML; an empty result only shows a retry toast.
		AppLogger.debug(logTag, "packageHtml");
		if (attachedContext == null) {
			return;
		}
		if (groupFragment.isHtmlLoading()) {
			return; // Fragment切换期间，禁止加载数据
		}
		// htmlParams is null after onDestroyView, so it is recreated here.
		if (htmlParams == null) {
			htmlParams = new HashMap<>();
		}
		htmlParams.clear();
		String queryConnectWord = detailCallback.getQuery();
		// onLoadMore runs on every load attempt, including attempts that then fail to assemble
		// HTML.
		detailCallback.onLoadMore();
		if (!CommonUtils.isEmpty(queryConnectWord)) {
			htmlParams.put("connectWord", queryConnectWord);
		}
		htmlParams.put("location", String.valueOf(location));
		htmlParams.put("position", String.valueOf(position));
		String html = ReflectTools.assembleHtml(htmlParams);
		if (!CommonUtils.isEmpty(html)) {
			groupFragment.setPageLoaded(true, position);
			htmlLoaded = true;
			detailCallback.refresh();
			if (attachedContext == null) {
				return;
			}
			dictWebView.loadHtml(null, html);
		} else {
			ToastManager.getInstance().show("查询失败，请重试");
		}
	}

	@Override
	public void onAttach(Context context) {
		AppLogger.debug(logTag, "onAttach");
		// The host is cast before super.onAttach, so the activity must implement DetailCallback.
		detailCallback = (BaseDetailFragment.DetailCallback) context;
		super.onAttach(context);
	}

	@Override
	public void updateParams(Map<String, String> map) {
		// Bridge navigation: the map is handed to ReflectTools as the extra arguments, then the host
		// moves to the given uwid with mode 0; a map without a uwid does nothing.
		if (map == null || map.isEmpty()) {
			return;
		}
		String uwid = map.get("uwid");
		if (CommonUtils.isEmpty(uwid) || map.isEmpty()) {
			return;
		}
		ReflectTools.setExtArguMap(map);
		detailCallback.updateItem(uwid, 0);
	}

	private void fetchWordData(final String uwid) {
		// Queries the word asynchronously and answers the pending callback stored for this uwid,
		// then removes it. Error, no-authorize and no-login outcomes send type 1 with the uwid and
		// an empty tip; success sends type 0 with the word data. onNoCert does nothing and leaves
		// the callback pending, and an outcome whose uwid is no longer pending is ignored.
		if (CommonUtils.isEmpty(uwid)) {
			return;
		}
		DictionaryManager.getInstance().loadWordDetail(uwid, new BusinessCallback5() {
			@Override
			public void OnError(String errorDesc) {
				if (pendingCallbacks == null || !pendingCallbacks.containsKey(uwid)) {
					return;
				}
				WebviewCallBack callBack = pendingCallbacks.get(uwid);
				JSONObject dataObj = new JSONObject();
				try {
					dataObj.put("uwid", uwid);
					dataObj.put("tip", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callBack.setCallBackType(1);
				callBack.setPackageJson(dataObj);
				dictWebView.onWebViewCallBack(callBack);
				pendingCallbacks.remove(uwid);
			}

			@Override
			public void OnNoAuthorize(String errorDesc) {
				if (pendingCallbacks == null || !pendingCallbacks.containsKey(uwid)) {
					return;
				}
				WebviewCallBack callBack = pendingCallbacks.get(uwid);
				JSONObject dataObj = new JSONObject();
				try {
					dataObj.put("uwid", uwid);
					dataObj.put("tip", "");
					// The no-authorize outcome also asks the host to retry, besides answering the
					// page.
					detailCallback.onRetry();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callBack.setCallBackType(1);
				callBack.setPackageJson(dataObj);
				dictWebView.onWebViewCallBack(callBack);
				pendingCallbacks.remove(uwid);
			}

			@Override
			public void onNoCert(String message) {
			}

			@Override
			public void OnNoLogin(String errorDesc) {
				if (pendingCallbacks == null || !pendingCallbacks.containsKey(uwid)) {
					return;
				}
				final WebviewCallBack callBack = pendingCallbacks.get(uwid);
				JSONObject dataObj = new JSONObject();
				try {
					dataObj.put("uwid", uwid);
					dataObj.put("tip", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callBack.setCallBackType(1);
				callBack.setPackageJson(dataObj);
				dictWebView.onWebViewCallBack(callBack);
				pendingCallbacks.remove(uwid);
			}

			@Override
			public void OnSuccess(Object result) {
				if (result == null) {
					return;
				}
				if (pendingCallbacks == null || !pendingCallbacks.containsKey(uwid)) {
					return;
				}
				WebviewCallBack callBack = pendingCallbacks.get(uwid);
				// A non-null result is cast to Word; its data, the uwid and, when the callback's
				// resv JSON names one, the template name "tplName" form the package.
				BaseWord word = (Word) result;
				Map<String, Object> dataMap = new HashMap<>();
				dataMap.put("data", word.getWordData());
				dataMap.put("uwid", uwid);
				String tplName = JsonUtils.getString(callBack.getResvJson(), "tplName");
				if (!CommonUtils.isEmpty(tplName)) {
					dataMap.put("phraseHtmlPackageName", tplName);
				}
				// When mapping to JSON fails, nothing is sent but the entry is still removed; when
				// the web view is already gone, the method returns before removal and the entry
				// stays.
				JSONObject dataObj = MapJsonUtils.mapToJson(dataMap);
				if (dataObj != null) {
					callBack.setPackageJson(dataObj);
					callBack.setCallBackType(0);
					if (dictWebView == null) {
						return;
					}
					dictWebView.onWebViewCallBack(callBack);
				}
				pendingCallbacks.remove(uwid);
			}
		});
	}

	private void showAddScbDialog(final int favoritesType, final String uwid, final String parentUwid, final String keyPath, final AddScbDialog.DismissCallback dismissCallback) {
		// Opening the category dialog from here, and dismissing it, brings this dialog back
		// through showAddCategoryDialog.
		if (CommonUtils.isEmpty(uwid)) {
			return;
		}
		final AddScbDialog dialog = new AddScbDialog(attachedContext, 0, favoritesType, uwid, keyPath, parentUwid,
				new AddScbDialog.SelectionCallback() {
					@Override
					public void onAddCategory() {
						showAddCategoryDialog(uwid, favoritesType, parentUwid, keyPath, dismissCallback);
					}
				});
		// On dismissal the caller's callback runs first. Then, only if the dialog reports a
		// change, the page marker is synced: type 1 re-reads the favorite state, and type 5 also
		// updates ReflectTools' uwid list with 1 or 0. Integer.valueOf requires a numeric uwid.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (dismissCallback != null) {
					dismissCallback.onDismissed();
				}
				if (favoritesType == 1) {
					if (dialog.selected) {
						boolean selected = FavoriteManager.getInstance().isFavorite(favoritesType,
								Integer.valueOf(uwid));
						dictWebView.jsAddScb(uwid, selected);
					}
				} else if (favoritesType == 5 && dialog.selected) {
					int selected = FavoriteManager.getInstance().isFavorite(favoritesType,
							Integer.valueOf(uwid)) ? 1 : 0;
					dictWebView.jsAddScb(uwid, selected != 0);
					ReflectTools.updateUwidList(uwid, selected);
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Negative request codes are ignored; returning from the image viewer tells the page that
		// the big image loaded.
		if (requestCode < 0) {
			return;
		}
		if (requestCode == ImageShowActivity.requestCode) {
			if (dictWebView != null) {
				dictWebView.bigImageLOadSuccuess();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the arguments written by newInstance; a fragment created without them fails here
		// on the null bundle.
		Bundle bundle = getArguments();
		position = bundle.getInt("position");
		location = bundle.getInt("loacation");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web_detail, container, false);
		// Views are bound before initWebView because it adds the web view to webviewContent; the
		// handler is obtained again because onDestroyView nulls it.
		ButterKnife.bind(this, view);
		EventBus.getDefault().register(this);
		initWebView(view);
		handler = obtainHandler();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Nulls the maps, handler, web view and attachedContext so later async callbacks end at
		// their null checks; requestWordData and refreshWebView recreate the maps lazily.
		if (htmlParams != null) {
			htmlParams.clear();
			htmlParams = null;
		}
		if (pendingCallbacks != null) {
			pendingCallbacks.clear();
			pendingCallbacks = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (webviewContent != null) {
			webviewContent.removeAllViews();
		}
		dictWebView.destory();
		dictWebView = null;
		EventBus.getDefault().unregister(this);
		attachedContext = null;
		super.onDestroyView();
	}

	@Subscribe
	public void onEventMainThread(BaseEvent event) {
		// Events raised for this fragment's own position are ignored. A load happens only when the
		// group is showing this position and nothing is loaded yet. Example: event from page 1,
		// this page 2, group current 2, htmlLoaded false, group not loaded, so loadHtmlPackage
		// runs; if the group already records page 2 as loaded, only the flag is set.
		if (event instanceof DetailLoadHtmlEvent) {
			DetailLoadHtmlEvent loadHtmlEvent = (DetailLoadHtmlEvent) event;
			if (loadHtmlEvent.currentFragment == position) {
				return;
			}
			if (groupFragment.getCurrentPage() == position && !htmlLoaded) {
				if (groupFragment.isPageLoaded(position)) {
					htmlLoaded = true;
				} else {
					loadHtmlPackage();
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Puts the page to sleep through pauseWebView, which skips this during a switch or before
		// HTML is loaded.
		super.onPause();
		pauseWebView();
		AppLogger.debug(logTag, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		// attachedContext is null after a view teardown, so it is restored from the activity
		// before use.
		if (attachedContext == null) {
			attachedContext = getActivity();
		}
		dictWebView.setDigitAudio(digitAudio);
		boolean isExperience = UserSettings.getInstance().isExperienceUser();
		// The experience banner shows only for experience users whose expiry time, in epoch
		// seconds parsed with Long.valueOf, is still ahead; tapping buy opens the purchase screen.
		if (isExperience && TimeUtil.currentTimeMillis() / 1000 < Long.valueOf(
				UserSettings.getInstance().getExperienceExpireTime())) {
			experienceLayout.setVisibility(View.VISIBLE);
			int left = getExperienceDaysLeft();
			experienceTip.setText(CommonUtils.fromHtml(attachedContext.getString(R.string.experience_tip, left)));
			experienceBuy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(attachedContext, ProductTradeActivity.class);
					startActivity(intent);
				}
			});
		} else {
			experienceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 收藏单词或例句
	 *
	 * @param uwid
	 * @param type
	 */
	@Override
	public void saveLesson(final String uwid, String type, String parentKeyPath, String parentUwid) {
		// A type of "1" maps to the example-sentence folder (5); "0", empty or any other value
		// maps to words (1).
		if (CommonUtils.isEmpty(uwid)) {
			return;
		}
		int favoriteType = 1;
		if (!CommonUtils.isEmpty(type)) {
			if (type.equals("0")) {
				favoriteType = 1;
			} else if (type.equals("1")) {
				favoriteType = 5;
			}
		}

		switch (favoriteType) {
			case 1:
				// Integer.MAX_VALUE marks "no common folder"; a stored id whose folder no longer
				// exists is reset to it. Example: stored id 7 with folder 7 deleted becomes
				// MAX_VALUE, and the folder dialog opens.
				int commonFid = FavoriteManager.getInstance().getDefaultWordFid();
				if (commonFid != Integer.MAX_VALUE && !FavoriteManager.getInstance().hasFolder(commonFid, favoriteType)) {
					FavoriteManager.getInstance().setDefaultWordFid(Integer.MAX_VALUE);
					commonFid = Integer.MAX_VALUE;
				}

				// With a valid folder, an unfavorited word is added straight to it with a toast
				// and a page marker update; an already favorited word goes to the dialog.
				if (commonFid != Integer.MAX_VALUE) {
					boolean selected = FavoriteManager.getInstance().isFavorite(1,
							Integer.valueOf(uwid));
					if (!selected) {
						FavoriteManager.getInstance().addFavorite(Integer.valueOf(uwid),
								FavoriteManager.getInstance().getDefaultWordFid(), 1);
						detailCallback.showMessage(getString(R.string.memo_addword_success));
						dictWebView.jsAddScb(uwid, true);
					} else {
						// 当前单词之前收藏到‘常用词’收藏夹下，弹出是否重复添加的提示窗口
						showAddScbDialog(1, uwid, parentUwid, parentKeyPath, null);
					}
				} else {
					// 尚未创建‘常用词’收藏夹
					showAddScbDialog(1, uwid, parentUwid, parentKeyPath, null);
				}
				break;
			case 5:
				// The same stale-id reset applies to the example folder, with MAX_VALUE meaning
				// none.
				int exampleFid = FavoriteManager.getInstance().getDefaultSentenceFid();
				if (exampleFid != Integer.MAX_VALUE) {// 已经创建‘新例句’收藏夹
					if (!FavoriteManager.getInstance().hasFolder(exampleFid, favoriteType)) {
						FavoriteManager.getInstance().setDefaultSentenceFid(Integer.MAX_VALUE);
						exampleFid = Integer.MAX_VALUE;
					}
				}
				if (exampleFid == Integer.MAX_VALUE) {
					// 尚未创建‘例句’收藏夹
					showAddScbDialog(favoriteType, uwid, parentUwid, parentKeyPath, null);
				} else {// 已经创建‘例句’收藏夹
					boolean selected = FavoriteManager.getInstance().isFavorite(5,
							Integer.valueOf(uwid));
					if (!selected) {
						// 判断‘新例句’收藏夹下是否已经包含该例句，没有的话新加一条
						FavoriteManager.getInstance().addFavorite(Integer.valueOf(uwid),
								exampleFid, 5);
						detailCallback.showMessage(getString(R.string.memo_addword_success));
						dictWebView.jsAddScb(uwid, true);
						// Direct example adds also flag the uwid in ReflectTools' list and record
						// the sentence with its key path, folder id and parent word uwid.
						ReflectTools.updateUwidList(uwid, 1);
						Map<String, String> args = new HashMap<String, String>();
						args.put("keyPath", parentKeyPath);                //应该是一级目录的key , 助记中的key
						args.put("uwid", uwid);                            //收藏的解释的uwid
						args.put("fid", exampleFid + "");                //收藏夹的id
						args.put("parentUwid", parentUwid);            //单词的uwid
						ReflectTools.addExampleSentence(args);
					} else {
						showAddScbDialog(favoriteType, uwid, parentUwid, parentKeyPath, null);
					}
				}
				break;
		}
	}

	@Override
	public void copyText(String text) {
		// Opens the help screen on its explanation-detail page for the given value; an empty value
		// opens nothing.
		if (CommonUtils.isEmpty(text)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(attachedContext, HelpOrAboutActivity.class);
		intent.putExtra("extra_help_type", "settings_explain_detail");
		intent.putExtra("extra_data", text);
		startActivity(intent);
	}

	/**
	 * 发音评测
	 *
	 * @param word
	 * @param uwid
	 */
	private Unit startSpeechEvaluation(String word, String uwid) {
		// Starts US-English evaluation of the word, recording to the audio path derived from the
		// uwid, with results delivered to speechListener. The method always returns null, and the
		// permission callback returns that value.
		WelderexAppSpeechApi.INSTANCE.onSpeechEvaluatorStart((AppBaseActivity) requireActivity(), "en_us", word, null, AppUrls.getEvaluationAudioPath(uwid), speechListener);
		return null;
	}

	private final SpeechEvaluateListener speechListener = new SpeechEvaluateListener() {
		@Override
		public void onBeginOfSpeech() {
			AppLogger.info(logTag, "-->onBeginOfSpeech");
			// Recording start wires the wave dialog so that both dismissing it and pressing stop
			// end the evaluation.
			showActivityMessage(getString(R.string.speech_evaluator_recording_study));
			getWaveDialog().setOnDismissListener(dialogInterface -> endSpeechOnDismiss(dialogInterface));
			getWaveDialog().setOnStopClickListener(this::endSpeechEvaluation);
		}

		@Override
		public void onEndOfSpeech() {
			AppLogger.info(logTag, "-->onEndOfSpeech");
		}

		@Override
		public void onSpeechVolumeChanged(double fCurVolume) {
			AppLogger.debug(logTag, "-->onSpeechVolumeChanged()");
			final float MAX_SCALE = 50;
			final float MAX_VOLUME = 2000;
			// Volume maps linearly onto the wave scale: 1000 gives 1000 × 50 / 2000 = 25, and 2000
			// gives 50; zero or negative scales are not applied.
			float curScale = (float) (fCurVolume * MAX_SCALE / MAX_VOLUME);

			if (curScale > 0) {
				getWaveDialog().setVolumeScale(curScale);
			}
		}

		@Override
		public void onSpeechRecognizerResult(@Nullable String result, @Nullable Integer score) {
			AppLogger.debug(logTag, "-->onSpeechRecognizerResult()");
			// The score is stored as a string under evaluatingUwid and sent to the page when it
			// still exists; the loading dialog and activity state are then reset.
			if (score != null) {
				evaluationScore = score;
				SoundRequestManager.getInstance().saveEvaluationScore(evaluatingUwid, String.valueOf(evaluationScore));
				if (dictWebView != null) {
					dictWebView.onFinishEvaluating(evaluatingUwid, evaluationScore);
				}
			}
			// dismiss the dialog
			dismissLoadingDialog();
			resetActivityState();
		}

		@Override
		public void onSpeechPartialResults(@Nullable String result, @Nullable Integer score) {
			AppLogger.debug(logTag, "-->onSpeechPartialResults()");
		}

		@Override
		public void onError(int errorCode) {
			WelderexLogApi.INSTANCE.info(logTag, "-->onError: " + errorCode);
			// On an error the recording of the evaluated uwid is deleted, the activity state is
			// reset and a toast explains the code.
			AppUrls.deleteFile(AppUrls.getEvaluationAudioPath(evaluatingUwid));
			resetActivityState();
			showSpeechError(errorCode);
		}

		private void endSpeechEvaluation(final View v) {
			WelderexAppSpeechApi.INSTANCE.onSpeechEvaluatorEnd();
			if (getWaveDialog() != null) {
				getWaveDialog().setStatusText(getString(R.string.save_evaluator_recording));
			}
		}

		private static void endSpeechOnDismiss(DialogInterface dialogInterface) {
			WelderexAppSpeechApi.INSTANCE.onSpeechEvaluatorEnd();
		}
	};
	/**
	 * 显示当前的语音引擎出错
	 *
	 * @param errorCode
	 */
	private void showSpeechError(int errorCode) {
		// Two engine codes get their own messages and every other code gets the generic one; the
		// toast lasts 1000 ms.
		String errorMsg = null;

		if (errorCode == 10118) {
			errorMsg = attachedContext.getString(R.string.speech_error_10118);
		} else if (errorCode == 10114) {
			errorMsg = attachedContext.getString(R.string.ERROR_NETWORK_TIMEOUT);
		} else {
			errorMsg = attachedContext.getString(R.string.speech_error_other);
		}

		ToastManager.getInstance().show(attachedContext,
				errorMsg, 1000);
	}

	@Override
	public void showHotWords(JSONArray dataList) {
		// Each download reports a JSON string: success gives "name" and "path" to the page,
		// failure gives only "name", and an empty description sends nothing. An empty array starts
		// no download.
		if (JsonUtils.isNotEmpty(dataList)) {
			SoundRequestManager.downloadImages(dataList, new BusinessCallback() {
				@Override
				public void OnError(String errorDesc) {
					JSONObject downloadObj;
					String key = "";
					if (!CommonUtils.isEmpty(errorDesc)) {
						downloadObj = JsonUtils.parseObject(errorDesc);
						key = JsonUtils.getString(downloadObj, "name");
						if (dictWebView != null) {
							dictWebView.loadImageFileCallBack(key);
						}
					}
				}

				@Override
				public void OnSuccess(String result) {
					JSONObject downloadObj;
					String key = "";
					String imagePath = "";
					if (!CommonUtils.isEmpty(result)) {
						downloadObj = JsonUtils.parseObject(result);
						if (downloadObj != null) {
							key = JsonUtils.getString(downloadObj, "name");
							imagePath = JsonUtils.getString(downloadObj, "path");
							if (dictWebView != null) {
								dictWebView.loadImageSuccessCallBack(key, imagePath);
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void showStroke(WordStroke wordStroke) {
	}

	public void setCurrentUwid(String uwid) {
		// Changes the uwid that loadWord compares against and that refreshWebView uses for the
		// favorite marker.
		currentUwid = uwid;
	}

	@Override
	public void showWord(String tip) {
	}

	@Override
	public void closePanel() {
	}

	@Override
	public void requestLogin() {
	}

	public void onDismiss() {
		// Clearing the flag lets the next loadWord or DetailLoadHtmlEvent load this page again.
		htmlLoaded = false;
	}

	public void increaseFontSize() {
		// FontSizeHelper returns -1 at the largest size; otherwise the size is stored, its
		// description shown, listeners notified and the page re-applies settings.
		int curSize = UserSettings.getInstance().getFontSize();
		int newSize = FontSizeHelper.getInstance().getLargerSize(curSize);
		if (newSize == -1) {
			ToastManager.getInstance().show(R.string.already_max_font_size);
		} else {
			UserSettings.getInstance().setFontSize(newSize);
			String desc = FontSizeHelper.getInstance().getSizeDesc(newSize);
			ToastManager.getInstance().show(desc);
			FontManager.getInstance().notifyChange(4);
			dictWebView.settingDone();
		}
	}

	public void decreaseFontSize() {
		// Mirrors increaseFontSize, with -1 meaning the smallest size is already set.
		int curSize = UserSettings.getInstance().getFontSize();
		int newSize = FontSizeHelper.getInstance().getSmallerSize(curSize);
		if (newSize == -1) {
			ToastManager.getInstance().show(R.string.already_min_font_size);
		} else {
			UserSettings.getInstance().setFontSize(newSize);
			String desc = FontSizeHelper.getInstance().getSizeDesc(newSize);
			ToastManager.getInstance().show(desc);
			FontManager.getInstance().notifyChange(4);
			dictWebView.settingDone();
		}
	}

	@Override
	public void playSound(String word, boolean tokenRequest) {
		// Looks up the normalised key in the local dictionary and, on a hit with a uwid, asks the
		// host to show that entry with mode 4; no audio is handled in this method.
		if (CommonUtils.isEmpty(word)) {
			return;
		}
		String lemma = CommonUtils.normalizeText(CommonUtils.toSearchKey(word));
		BaseWord baseWord = LocalDictSearch.getInstance().searchByKey(lemma);
		if (baseWord != null && !CommonUtils.isEmpty(baseWord.getUwid())) {
			detailCallback.updateItem(baseWord.getUwid(), 4);
		}
	}

	@Override
	public void callWebView(String uwid, WebviewCallBack callBack) {
		// The callback is stored before the query starts, so fetchWordData finds it whichever
		// outcome arrives.
		if (CommonUtils.isEmpty(uwid) || callBack == null) {
			return;
		}
		if (pendingCallbacks == null) {
			pendingCallbacks = new HashMap<>();
		}
		pendingCallbacks.put(uwid, callBack);
		fetchWordData(uwid);
	}

	public void loadWord(String currentUwid, int location) {
		// Empty uwids, negative locations and detached fragments are ignored.
		if (CommonUtils.isEmpty(currentUwid) || location < 0) {
			return;
		}
		if (attachedContext == null) {
			return;
		}
		if (groupFragment != null) {
			htmlLoaded = groupFragment.isPageLoaded(position);
		}
		this.location = location;
		// A first or different uwid always reloads. The same uwid only refreshes, re-sending its
		// favorite marker, when HTML is loaded; otherwise it reloads unless the group is
		// switching. Example: uwid "12" again with the page loaded calls refreshWebView(true) and
		// no rebuild.
		if (CommonUtils.isEmpty(this.currentUwid)) {
			this.currentUwid = currentUwid;
			loadHtmlPackage();
			return;
		}
		if (!this.currentUwid.equals(currentUwid)) {
			this.currentUwid = currentUwid;
			loadHtmlPackage();
			return;
		} else {
			if (htmlLoaded) {
				refreshWebView(true);
			} else {
				this.currentUwid = currentUwid;
				if (!groupFragment.isHtmlLoading()) {
					loadHtmlPackage();
				}
			}
		}
	}

	@Override
	public void showMessage(String sentence, String field) {
		// The argument is a uwid; the entry's key is the text evaluated. Any audio player is
		// released first, evaluatingUwid is set before the permission check, and recording starts
		// only after RECORD_AUDIO is granted, under request code 1002.
		if (CommonUtils.isEmpty(sentence)) {
			AppLogger.debug(logTag, "评测输入为空");
			return;
		}

		if (attachedContext != null) {
			BaseActivity activity = (BaseActivity) attachedContext;
			if (activity.getAudioPlayer() != null) {
				activity.getAudioPlayer().release();
			}
		}

		BaseWord word = LocalDictSearch.getInstance().searchByUwid(sentence);
		InsideData insideData;
		String key = null;
		if (word != null && (insideData = word.getInsideData()) != null) {
			key = insideData.getKey();
		}
		if (CommonUtils.isEmpty(key)) {
			AppLogger.debug(logTag, "评测输入为空");
			return;
		}
		evaluatingUwid = sentence;
		key = CommonUtils.formatEvaluationText(key);
		final String finalSearchKey = key;
		final String finalSentence = sentence;
		WelderexAppPermissionApi.Companion.doSomethingWithCheckPermissionInActivity((AppDispatcherActivity) getActivity(), "android.permission.RECORD_AUDIO", 1002, () -> {
			// 进行录音授权通过后的操作✧(≖ ◡ ≖✿)
			return startSpeechEvaluation(finalSearchKey, finalSentence);
		}, null);
	}

	/**
	 * 清理使用的资源
	 */
	public void pauseWebView() {
		// Skipped while the group is switching pages; otherwise sleeps the page only once HTML is
		// loaded.
		WelderexLogApi.INSTANCE.error(logTag, "pauseWebView()");
		if (groupFragment.isHtmlLoading()) {
			return; // Fragment切换期间，禁止加载数据
		}
		if (htmlLoaded && dictWebView != null) {
			dictWebView.pageSleep();
		}
	}

	/**
	 * 刷新当前的WebView的内容
	 */
	private void refreshWebView(boolean sendRefresh) {
		// With sendRefresh the page's favorite marker for currentUwid is set from the word
		// favorites (type 1). The page then gets ReflectTools' refresh payload (font size, colours,
		// pending favourite states) for this page's location.
		if (dictWebView == null) {
			return;
		}
		if (sendRefresh) {
			if (!CommonUtils.isEmpty(currentUwid)) {
				boolean selected = FavoriteManager.getInstance().isFavorite(1,
						Integer.valueOf(currentUwid));
				dictWebView.jsAddScb(currentUwid, selected);
			}
		}
		if (htmlParams == null || htmlParams.isEmpty()) {
			htmlParams = new HashMap<>();
		}
		htmlParams.put("location", String.valueOf(location));
		JSONObject paramsObj = ReflectTools.getRefreshJson(htmlParams);
		if (paramsObj != null) {
			dictWebView.refreshWebView(paramsObj);
		}
	}

	/**
	 * 判断体验用户剩余天数
	 *
	 * @return
	 */
	public int getExperienceDaysLeft() {
		// Rounds the remaining seconds up to whole days: 90000 s gives 1.04, so 2; exactly 86400 s
		// gives 1; past expiry gives 0 or less.
		final double oneDaySecond = 24 * 60 * 60;// 一天的秒数
		long difference = Long.valueOf(UserSettings.getInstance()
						.getExperienceExpireTime())
				- (TimeUtil.currentTimeMillis() / 1000L);
		int left = (int) Math.ceil(difference / oneDaySecond);
		return left;
	}

	/**
	 * 首次使用弹出新手引导
	 */
	private void showFirstUseGuide() {
		// The guide image is found by resource name, and the guide shows only when that resource
		// exists and both first-use settings are true; its flag is cleared at once so it appears a
		// single time.
		boolean first = UserSettings.getInstance().isFirstLaunch()
				&& UserSettings.getInstance().isShowFirstUseGuide();
		int resId = BackgroundTaskManager.getDrawableId(attachedContext, "first_use_guide");
		AppLogger.debug(logTag, "" + resId + first);
		if (resId != 0 && first) {
			final Dialog dialog = new Dialog(attachedContext, R.style.GuideDialog);
			View view = LayoutInflater.from(attachedContext).inflate(R.layout.dialog_guide, null);
			Button confirm = view.findViewById(R.id.btn_iknow);
			ImageView imageView = view.findViewById(R.id.guide_image);
			imageView.setImageResource(resId);
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			dialog.show();
			UserSettings.getInstance().setShowFirstUseGuide(false);
		}
	}

	@Override
	public void dismissLoadingDialog() {
		// Delegates to the base class, which the speech result path relies on.
		super.dismissLoadingDialog();
	}

	@Override
	public void refresh() {
		// Rebuilds and reloads the page under the same guards as loadHtmlPackage.
		loadHtmlPackage();
	}

	public boolean isFragmentAdded() {
		// Lets callers outside the fragment check whether it is attached.
		return super.isAdded();
	}
}
