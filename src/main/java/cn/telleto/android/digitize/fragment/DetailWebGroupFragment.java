/*
 * Shows one dictionary entry as swipeable tabs. It loads the word for an entry id through
 * DictionaryManager, and on success builds request parameters. ReflectTools.getDetailTitleList turns those
 * parameters into the page indexes shown by a DetailPagerAdapter inside a scrollableViewPager. The
 * error, certificate, login and authorization callbacks reset the loading state and hand control
 * to the hosting DetailActivity. The requesting flag blocks overlapping loads, destroyed makes
 * late callbacks do nothing, and loadedPages records the pages whose HTML has finished.
 */
package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.DetailLoadHtmlEvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback5;
import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.soldedor.ui.viewpagerindicator.TabPageIndicator;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.reflect.ReflectTools;
import cn.telleto.android.digitize.view.scrollableViewPager;

import welderex.hub.ApiClient;
import welderex.hub.TimeUtil;
import welderex.hub.DetailPagerAdapter;
import welderex.hub.CommonUtils;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *详情内容，可左右滑动切换tab
 */
public class DetailWebGroupFragment extends BaseDetailFragment implements BaseDetailFragment.InputCallback {
	/**
	 * Bundle key under which newInstance stores the entry id that onCreate reads back.
	 */
	private static final String ARG_UWID_KEY = "arg_uwid";

	private TabPageIndicator tabIndicator;
	private scrollableViewPager viewPager;
	private DetailPagerAdapter pagerAdapter;

	private String[] chineseTitles;
	private String[] titles;
	/**
	 * Page indexes from ReflectTools.getDetailTitleList; each is a position in chineseTitles, so titles[i]
	 * belongs to pageIndexes.get(i).
	 */
	private List<Integer> pageIndexes;

	protected boolean htmlLoading = false;
	/**
	 * Cleared on every successful word load, so marks never carry over from a previous word.
	 */
	protected Map<Integer, Boolean> loadedPages = new HashMap<Integer, Boolean>(); // pageIndex
	/**
	 * Last position reported by onPageSelected; refreshes and activity results are routed to this
	 * page.
	 */
	private int currentPage = 0;

	/**
	 * Starts as the argument id and is replaced by the loaded word's own id, which may differ from
	 * the one asked for.
	 */
	private String uwid;
	private Map<String, String> requestParams = new HashMap<String, String>();

	/**
	 * True while a load started by onSearch is in flight; every callback and setupTabs clear it,
	 * and while set it blocks new searches and page refreshes.
	 */
	private boolean requesting = false;
	/**
	 * Set in onDestroyView and cleared in setupPager; each load callback checks it first and
	 * returns, so a late reply touches no views.
	 */
	private boolean destroyed = false;

	private Word currentWord = null;

	/**
	 * Cast in onAttach and set to null in onDestroyView, so code reached after that must check it.
	 */
	private DetailActivity activity;
	private RelativeLayout loadingLayout;

	public static DetailWebGroupFragment newInstance(String uwid) {
		DetailWebGroupFragment fragment = new DetailWebGroupFragment();
		Bundle args = new Bundle();
		args.putString(ARG_UWID_KEY, uwid);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * setupPager needs all three views, so they are looked up first.
	 */
	private void initViews(View parent) {
		tabIndicator = (TabPageIndicator) parent.findViewById(R.id.indicator);
		viewPager = (scrollableViewPager) parent.findViewById(R.id.viewpager);
		loadingLayout = (RelativeLayout) parent.findViewById(R.id.loading_layout);
		setupPager();
	}

	/**
	 * An empty id returns at once with no callback, leaving the requesting flag as the caller set
	 * it.
	 */
	private void loadWordData(final String uwid) {
		if (CommonUtils.isEmpty(uwid)) {
			return;
		}
		DictionaryManager.getInstance().loadWordResolvingParent(uwid, new BusinessCallback5() {
			@Override
			public void OnError(String message) {
				if (destroyed) {
					return;
				}

				// Clearing the flag and removing the overlay before the message lets the user
				// search again.
				requesting = false;

				showContent();
				if (activity != null) {
					activity.dismissLoadingDialog();
				}

				ToastManager.getInstance().show(message);
			}

			// Without a certificate the content is cleared and one is requested; success stores
			// the flag and searches the same id again with 0 as the second argument, and failure
			// only stores false.
			@Override
			public void onNoCert(String message) {
				if (destroyed) {
					return;
				}

				requesting = false;

				showContent();
				if (activity != null) {
					activity.clearHistory();
					ApiClient.getInstance().requestCert(new BusinessCallback() {
						@Override
						public void OnSuccess(String result) {
							UserSettings.getInstance().setCertReady(true);
							if (activity != null) {
								activity.updateItem(uwid, 0);
							}
						}

						@Override
						public void OnError(String message) {
							UserSettings.getInstance().setCertReady(false);
						}
					});
					// Runs right after the certificate request starts, without waiting for its
					// answer.
					activity.dismissLoadingDialog();
				}
			}

			// Pushes the word text and the requested id to the activity; it is run through
			// viewPager.post so it lands on the UI thread.
			private void showWordInfo(Word word, String uwid) {
				activity.setSearchText(word.getInsideData().getWord());
				activity.recordHistory(uwid);
			}

			@Override
			public void OnSuccess(Object o) {
				if (destroyed) {
					return;
				}

				loadedPages.clear();
				requesting = false;
				// A null result means no word: the overlay goes away and no tabs are built.
				if (o == null) {
					activity.dismissLoadingDialog();
					showContent();
					return;
				}
				final Word word = (Word) o;
				setCurrentWord(word);
				if (requestParams == null) {
					requestParams = new HashMap<String, String>();
				}
				requestParams.clear();

				final BaseWord localWord = LocalDictSearch.getInstance().searchByUwid(uwid);
				// A redirected id is sent as uwid. The search key comes from the local entry when
				// it has a non-empty pword; otherwise the asked id goes along as auto_uwid.
				// Example: asking for A and getting B with no local pword gives uwid=B,
				// auto_uwid=A.
				if (!word.getUwid().equals(uwid)) {
					requestParams.put("uwid", word.getUwid());

					if (localWord != null && !CommonUtils.isEmpty(localWord.getInsideData().getPword())) {
						activity.setLastSearchText(localWord.getKey());
					} else {
						requestParams.put("auto_uwid", uwid);
					}
				} else {
					requestParams.put("uwid", uwid);
				}
				requestParams.put("data", word.getWordData());

				if (activity != null) {
					activity.restoreWebGroup();
					activity.dismissLoadingDialog();
					viewPager.post(new Runnable() {
						@Override
						public void run() {
							showWordInfo(word, uwid);
						}
					});

				}

				// From here on the fragment uses the loaded word's id, which setupTabs passes to
				// the adapter and the page listener reuses.
				DetailWebGroupFragment.this.uwid = word.getUwid();
				// The oxford setting is true only when the first character of the word's key has a
				// char type other than 0.
				boolean is_oxford_fix = CommonUtils.getCharType(word.getInsideData().getKey().charAt(0)) == 0;
				boolean is_oxford = !is_oxford_fix;
				UserSettings.getInstance().setOxfordWord(is_oxford);
				// Must run after requestParams is filled, since the pages depend on those
				// parameters.
				pageIndexes = ReflectTools.getDetailTitleList(requestParams);
				htmlLoading = false;
				setupTabs(pageIndexes, word);
			}

			@Override
			public void OnNoLogin(String message) {
				if (destroyed) {
					return;
				}

				requesting = false;

				showContent();

				ToastManager.getInstance().show(message);

				if (activity != null) {
					activity.clearHistory();
					activity.dismissLoadingDialog();
					activity.showDeadlineFragment();
				}
			}

			// A logged-out user gets the login screen; otherwise the authorize dialog receives the
			// account type and the span from now to TimeUtil.getEndTime(now).
			@Override
			public void OnNoAuthorize(String message) {
				if (destroyed) {
					return;
				}

				requesting = false;

				showContent();

				if (activity != null) {
					activity.clearHistory();
					activity.dismissLoadingDialog();

					if (!UserManager.getInstance().isLoggedIn()) {
						activity.showDeadlineFragment();
					} else {
						long start = TimeUtil.currentTimeMillis();
						long end = TimeUtil.getEndTime(start);
						activity.startCountdown(UserSettings.getInstance().getAccountType(), end - start, true);
					}
				}

			}
		});
	}

	/**
	 * Called on every path that ends a load, so the overlay never stays up.
	 */
	private void showContent() {
		loadingLayout.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
	}

	/**
	 * Example: indexes [0, 2] give titles {chineseTitles[0], chineseTitles[2]}. The array is
	 * reloaded if onDestroyView emptied it, and the adapter gets the titles, the pageIndexes field
	 * set just before this call, and the loaded id.
	 */
	private void setupTabs(List<Integer> pageIndexes, Word word) {
		titles = new String[pageIndexes.size()];
		for (int i = 0; i < pageIndexes.size(); i++) {
			if (CommonUtils.isEmptyArray(chineseTitles)) {
				chineseTitles = getAppResources().getStringArray(R.array.detail_title_list_chinese);
			}
			titles[i] = chineseTitles[pageIndexes.get(i)];
		}

		if (pagerAdapter != null) {
			pagerAdapter.setPages(titles, this.pageIndexes, uwid);
		}

		showContent();

		if (tabIndicator != null) {
			tabIndicator.notifyDataSetChanged();
			tabIndicator.setCurrentItem(0); // select the first tab
		}

		// Tabs and swiping are enabled only for more than one page; a single page hides the
		// indicator and locks the pager.
		if (titles.length > 1) {
			tabIndicator.setVisibility(View.VISIBLE);
			viewPager.setScrollable(true);
		} else {
			tabIndicator.setVisibility(View.GONE);
			viewPager.setScrollable(false);
		}

		requesting = false;
	}

	/**
	 * Creates a fresh adapter on the child fragment manager, wires it to the pager and indicator,
	 * and shows the loading overlay until a load ends. If an id is already known, the first load
	 * starts here.
	 */
	public void setupPager() {
		destroyed = false;

		chineseTitles = getAppResources().getStringArray(R.array.detail_title_list_chinese);

		pagerAdapter = new DetailPagerAdapter(getChildFragmentManager());

		// Up to three pages on each side of the current one stay alive while the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(3);

		viewPager.setAdapter(pagerAdapter);

		tabIndicator.setViewPager(viewPager);

		loadingLayout.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.INVISIBLE);
		tabIndicator.setVisibility(View.INVISIBLE);

		if (!CommonUtils.isEmpty(uwid)) {
			loadWordData(uwid);
		}

		// A page change updates currentPage, notifies the activity and tells the adapter which
		// page is selected for the current id.
		tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				activity.setScrollState(position);
				pagerAdapter.selectPage(position, uwid);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

				activity.hideSoftInput();

				// refresh the page once the pager starts settling
				if (state == ViewPager.SCROLL_STATE_SETTLING) {
					refreshCurrentPage();
				}
			}
		});
	}

	/**
	 * Skipped when the adapter is gone after onDestroyView or while a word load is in flight.
	 */
	public void refreshCurrentPage() {
		if (pagerAdapter != null) {
			if (!requesting) {
				pagerAdapter.refreshPage(currentPage);
			}
		}
	}

	/**
	 * Ignored when detached or already loading; a second call during a load is dropped, not
	 * queued.
	 */
	@Override
	public void onSearch(String uwid) {
		if (activity == null || requesting || CommonUtils.isEmpty(uwid))
			return;

		requesting = true;
		loadWordData(uwid);
	}

	@Override
	public void onSearchResult(String key, String uwid) {

	}

	@Override
	public void onCharTyped(char key) {

	}

	/**
	 * The loaded argument is stored as htmlLoading; false marks pageindex as finished and posts a
	 * DetailLoadHtmlEvent for it, while true only records that loading is under way.
	 */
	public void setPageLoaded(boolean loaded, int pageindex) {
		this.htmlLoading = loaded;
		if (htmlLoading == false) {
			loadedPages.put(pageindex, Boolean.TRUE);

			EventBus.getDefault().post(new DetailLoadHtmlEvent(pageindex));
		}
	}

	/**
	 * Results go first to the page currently shown, then to the base class.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (pagerAdapter != null) {
			pagerAdapter.dispatchActivityResult(currentPage, requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Context context) {
		// The cast makes DetailActivity the required host; any other context throws
		// ClassCastException here.
		activity = (DetailActivity) context;
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before onCreateView, so setupPager can start the first load with this id.
		uwid = getArguments().getString(ARG_UWID_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_viewpager_layout, container, false);
		ButterKnife.bind(this, view);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Set first so that any load callback arriving later returns at once.
		destroyed = true;
		requestParams.clear();
		chineseTitles = null;
		pagerAdapter = null;
		pageIndexes = null;
		activity = null;
		ReflectTools.onDestory();
		viewPager.removeAllViews();
		dismissLoadingDialog();
		super.onDestroyView();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Returns the lowest of page indexes 0, 1 and 2 not yet marked loaded, or -1 when all three
	 * are. Example: with 0 and 2 loaded it returns 1. Indexes above 2 are never checked.
	 */
	public int findUnloadedPage() {

		for (int pageIndex = 0; pageIndex < 3; pageIndex++) {

			if (!loadedPages.containsKey(pageIndex)) {
				return pageIndex;
			}
		}

		return -1;
	}

	public Word getCurrentWord() {
		return currentWord;
	}

	public boolean isPageLoaded(int pageIndex) {
		return loadedPages.containsKey(pageIndex);
	}

	public boolean isHtmlLoading() {
		return htmlLoading;
	}

	public void setCurrentWord(Word word) {
		this.currentWord = word;
	}
}
