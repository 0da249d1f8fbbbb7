/*
 * Shows a two-pane word index: a RecyclerView of index entries and a SuperRecyclerView of intro
 * words, both reading from one shared IndexLoader. loadData fills the loader on a background
 * thread, then posts MSG_REFRESH so refreshList runs through the Handler and hands the loader to
 * both adapters. Clicks on either list change the loader's selection and refresh both panes.
 * Choosing a category in IndexCategoryActivity replaces the loader. The loader calls back into
 * onIntroItemClick, which finds the item's position in its detail list and opens the detail view.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.Word;
import cn.telleto.android.digitize.adapter.WordIndexAdapter;
import cn.telleto.android.digitize.adapter.WordIntroAdapter;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import welderex.hub.BackgroundTaskManager;
import welderex.hub.IndexDetail;
import welderex.hub.TimeUtil;
import welderex.hub.IndexItem;
import welderex.hub.CommonUtils;
import welderex.hub.UserSettings;
import welderex.hub.IndexLoader;
import welderex.hub.TrialPolicy;
import welderex.hub.IndexHelper;
import welderex.hub.UserManager;
import welderex.hub.AppLogger;

import java.util.List;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class WordIndexActivity extends ToolbarActivity implements
		IndexLoader.OnIntroItemClickListener {

	@BindView(R.id.word_index_list)
	RecyclerView wordIndexList;
	@BindView(R.id.head_left_text_view)
	TextView headLeftTextView;
	@BindView(R.id.head_right_text_view)
	TextView headRightTextView;
	@BindView(R.id.intro_head_view)
	LinearLayout introHeadView;
	@BindView(R.id.word_intro_list)
	SuperRecyclerView wordIntroList;
	@BindView(R.id.word_intro_view)
	LinearLayout wordIntroView;
	@BindView(R.id.double_listview_layout)
	LinearLayout doubleListviewLayout;
	@BindView(R.id.fast_scroller)
	VerticalRecyclerViewFastScroller fastScroller;
    /**
     * Request code sent with the IndexCategoryActivity launch and checked in onActivityResult.
     */
    public static final int REQUEST_CATEGORY = 1;
	public static final String EXTRA_TYPE = "extra_type";
	private static final String TAG = WordIndexActivity.class.getSimpleName();
	private static final int MSG_REFRESH = 101;
	private String indexType = null;
	private IndexLoader indexLoader = null;
	private WordIndexAdapter wordIndexAdapter;
	private WordIntroAdapter wordIntroAdapter;
	/**
	 * Created with the activity, so with no explicit Looper it runs handleMessage on the UI
	 * thread; this is how the loading thread gets refreshList onto that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH:
					if (WordIndexActivity.this.handler != null) {
						refreshList();
					}
					break;
			}
		}
	};

	@Override
	public void initView() {
		ButterKnife.bind(this);
		// The two-pane layout stays hidden while adapters, decorations and listeners are attached,
		// and is shown only at the end of initView.
		doubleListviewLayout.setVisibility(View.GONE);
		introHeadView.setVisibility(View.GONE);

		wordIndexAdapter = new WordIndexAdapter(this);
		wordIntroAdapter = new WordIntroAdapter(this);
		wordIndexList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		wordIntroList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		wordIndexList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		wordIntroList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		wordIndexAdapter.setOnItemClickListener(new IndexItemClickListener());
		wordIntroAdapter.setOnItemClickListener(new IntroItemClickListener());
		wordIndexList.setAdapter(wordIndexAdapter);
		wordIntroList.setAdapter(wordIntroAdapter);
		wordIntroList.setVerticalScrollBarEnabled(true);
		// The fast scroller drives the RecyclerView inside the SuperRecyclerView, and its scroll
		// listener goes on the wrapper so the thumb tracks list scrolling.
		fastScroller.setRecyclerView(wordIntroList.getRecyclerView());
		wordIntroList.setOnScrollListener(fastScroller.getOnScrollListener());
		doubleListviewLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onToolbarInitialized() {

		indexLoader = new IndexLoader();
		indexLoader.setListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only when the category screen returns RESULT_OK with REQUEST_CATEGORY; any other
		// result keeps the current loader and index type.
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == REQUEST_CATEGORY) {
				//修改词库后重新加载一下index
				indexType = UserSettings.getInstance().getIndexCategory();
				if(indexLoader != null) {
					indexLoader.release();
					indexLoader = null;
				}
				indexLoader = new IndexLoader();
				indexLoader.setListener(this);
				setTitleText(IndexHelper.getTitle(indexType));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_index);
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		fastScroller.destroyDrawingCache();
		fastScroller.removeAllViews();

		if(indexLoader != null) {
			indexLoader.release();
			indexLoader = null;
		}

		if (handler != null) {
			// Drops any pending MSG_REFRESH so refreshList does not run on views of a destroyed
			// activity.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		super.onDestroy();
	}

	@Override
	public void setupListeners() {
		// The first index type comes from the EXTRA_TYPE intent extra. A category result may
		// replace it later.
		indexType = getIntent().getStringExtra(EXTRA_TYPE);
		setTitleText(IndexHelper.getTitle(indexType));
		// The bookmark button appears only when the save_lab_list boolean resource is true.
		if (getResources().getBoolean(R.bool.save_lab_list)) {
			setRightButton1TextWithColor(R.color.tool_bar_icon_color, R.string.word_lab_list);
			setRightButton1ClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(WordIndexActivity.this , IndexBookmarkActivity.class);
					startActivity(intent);
				}
			});
		}
		if (IndexHelper.hasCategories()) {
			setRightButton2Text(R.color.tool_bar_icon_color, R.string.index_category_txt);
			rightButton2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(WordIndexActivity.this, IndexCategoryActivity.class);
					startActivityForResult(intent,REQUEST_CATEGORY);
				}
			});
		}
	}

	@Override
	public void refreshOnResume() {

		loadData();
	}

	/**
	 * 在后台线程加载索引
	 */
	private void loadData() {
		showLoadingMessage(R.string.default_load);
		// indexLoader.load runs off the UI thread. MSG_REFRESH is posted only after it returns, so
		// refreshList always sees a finished load.
		final IndexLoader loader = indexLoader;
		final Handler refreshHandler = handler;
		final String type = indexType;
		new Thread(new Runnable() {
			@Override
			public void run() {
				loader.load(type);
				refreshHandler.sendEmptyMessage(MSG_REFRESH);
				dismissLoadingDialog();
			}
		}).start();
	}

	private void refreshList() {
		dismissLoadingDialog();
		hideIntroHead();
		// Both adapters get the same loader, so the index and intro lists always show that
		// loader's current selection state.
		wordIndexAdapter.setIndexLoader(indexLoader);
		wordIntroAdapter.setIndexLoader(indexLoader);
		// The fast scroller shows only for more than 10 intro items: 11 items show it, 10 hide it.
		if (wordIntroAdapter.getItemCount() > 10) {
			fastScroller.setVisibility(View.VISIBLE);
		} else {
			fastScroller.setVisibility(View.GONE);
		}
	}

	class IndexItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The clicked row's adapter position goes to selectIndex. A result of -1 skips the
			// scroll, but the lists are still refreshed.
			int selectPosition = indexLoader.selectIndex(wordIndexList.getChildAdapterPosition(v));
			refreshList();
			if (selectPosition!=-1) {
				AppLogger.debug(TAG,"position:"+selectPosition+"getIndexPosition:"+indexLoader.getIndexPosition());
				wordIndexList.scrollToPosition(indexLoader.getIndexPosition());
			}
		}
	}

	class IntroItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int position = wordIntroList.getRecyclerView().getChildAdapterPosition(v);
			String word = indexLoader.getIntroWord(position);
			// When trial restriction is on, an unpurchased user tapping a word that the local dictionary
			// cannot find, with TrialPolicy agreeing, gets a countdown for the time left (end time
			// minus now) and the selection is not changed.
			if (UserSettings.getInstance().isTrialRestricted()){
				Word selectedWord = LocalDictSearch.getInstance().searchByKey(word);
				if (!UserManager.getInstance().isPurchased() && selectedWord == null && TrialPolicy.shouldRestrict(false)){
					long now = TimeUtil.currentTimeMillis();
					long endTrainTime = TimeUtil.getEndTime(now);
					self.startCountdown(UserSettings.getInstance().getTimerTitle(), endTrainTime - now , true);
					return;
				}
			}
			indexLoader.selectIntro(position);
			refreshList();
		}
	}

	private void hideIntroHead() {
		introHeadView.setVisibility(View.GONE);
	}

	@Override
	public void onIntroItemClick(IndexItem indexItem) {
		// Returns without action when the item has no detail or its detail file lists no items.
		IndexDetail indexDetailData = indexItem.getDetail();
		if(indexDetailData == null){
			return;
		}
		List<String> indexItemList = IndexHelper.getItemList(indexDetailData.getFileName());
		if (CommonUtils.isEmptyList(indexItemList)){
			return;
		}
		int index = indexOf(indexItemList, indexItem.getName());
		AppLogger.debug(TAG,"onIntroItemClick" + index);
		String filePath = indexDetailData.getFileName();
		// The detail type is the last underscore-separated part of the file name; for "a_b_c" it
		// is "c", and a name with no underscore is used whole.
		String detailType = filePath.split("_")[filePath.split("_").length - 1];
		String directory = BackgroundTaskManager.getDirectory(this, detailType);
		openDetail(this, index, "detail_type_index", directory, indexDetailData.getFileName());
	}

	/**
	 * Linear search for an exact string match. It returns 0 for an empty list, an empty name or no
	 * match, so a missing name opens the first entry; for ["a","b"], "b" gives 1 and "c" gives 0.
	 */
	private int indexOf(List<String> indexItemList, String indexItem) {
		if (CommonUtils.isEmptyList(indexItemList) || CommonUtils.isEmpty(indexItem)) {
			return 0;
		}
		for (int i = 0; i < indexItemList.size(); i++) {
			if (indexItem.equals(indexItemList.get(i))) {
				return i;
			}
		}
		return 0;
	}
}
