/*
 * Builds the dictionary home screen: binds its views, shows or hides entries according to boolean
 * resources, fills up to three index shortcuts, plots a hot-word line chart and sends taps on to
 * other activities. onCreateView binds the views and registers on the bus, then calls
 * setupIndexLabels. That leads to refreshHotWords, then loadHotWords, then updateChart, then
 * setupHotWordChart. hotWords and lineChart are shared by the chart build, the tap listener and
 * getFormattedValue, which turns an x position back into a date through the sorted list. A
 * red-point badge follows bus events and flags read from the parent drawer fragment.
 */
package cn.telleto.android.digitize.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.dbentrys.HotWordInfo;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.DrawerStatusEnvent;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.DictFeatureActivity;
import cn.telleto.android.digitize.activity.TesserateActivity;
import cn.telleto.android.digitize.activity.WordIndexActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.api.WelderexAppPermissionApi;
import com.welderex.framework.base.AppDispatcherActivity;
import com.welderex.log.api.WelderexLogApi;
import com.welderex.policy.api.WelderexUserPolicyApi;

import welderex.hub.AppContext;
import welderex.hub.AppLogger;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import org.greenrobot.eventbus.EventBus;
import kotlin.Unit;
import welderex.hub.IndexCategoryHelper;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import welderex.hub.CommonUtils;
import welderex.hub.DeviceUtils;
import welderex.hub.HotWordMarkerView;
import welderex.hub.InsideDataCache;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import welderex.hub.NetworkUtils;
import welderex.hub.OcrSupport;
import welderex.hub.TimeUtil;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class DigitizeHomeFragment extends BaseFragment implements IAxisValueFormatter {

    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    @BindView(R.id.tv_feature)
    TextView tvFeature;

    @BindView(R.id.ll_voiceRightLine)
    LinearLayout llVoiceRightLine;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.searchLeftView)
    LinearLayout searchLeftView;

    @BindView(R.id.searchLine)
    View searchLine;
    @BindView(R.id.searchRightLine)
    View searchRightLine;

    @BindView(R.id.searchRightView)
    LinearLayout searchRightView;

    @BindView(R.id.rl_edition_num)
    RelativeLayout rlEditionNum;

    @BindView(R.id.iv_category)
    ImageView ivCategory;

    @BindView(R.id.searchText)
    TextView searchText;

    @BindView(R.id.version)
    LinearLayout version;

    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    @BindView(R.id.app_tag)
    TextView appTag;

    @BindView(R.id.divider_log_search)
    View dividerOfLogoAndSearch;

    @BindView(R.id.home_top_view)
    RelativeLayout homeTopView;


    @BindView(R.id.home_index_left)
    TextView homeIndexLeft;
    @BindView(R.id.home_index_middle)
    TextView homeIndexMiddle;
    @BindView(R.id.home_index_right)
    TextView homeIndexRight;
    @BindView(R.id.ll_index)
    LinearLayout llIndex;
    /**
     * Filled in setupIndexLabels from R.array.array_index; indexTypes comes from
     * R.array.array_index_type, and the left, middle and right shortcut clicks read its elements
     * 0, 1 and 2.
     */
    private String[] indexLabels;
    private String[] indexTypes;

    @BindView(R.id.rl_publish_logo)
    RelativeLayout rlPublishLogo;
    @BindView(R.id.iv_publish_logo_another)
    ImageView ivPublishLogoAnother;
    @BindView(R.id.iv_publish_honor)
    ImageView ivPublishHonor;

    @BindView(R.id.publish_divider)
    View publishDivider;

    @BindView(R.id.introduction)
    TextView introduction;

    @BindView(R.id.mainRootView)
    LinearLayout mainRootView;

    @BindView(R.id.main_v1_search_button)
    RelativeLayout mainV1SearchButton;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.iv_redpoint)
    ImageView ivRedpoint;

    //搜索热词统计图标
    private LineChart lineChart;

    /**
     * Container only: loadHotWords removes its children and adds a freshly created LineChart on
     * every load.
     */
    @BindView(R.id.lc_home_hotword_chart)
    FrameLayout mChartLayout;

    //热词排行标题
    @BindView(R.id.hotword_title)
    TextView hotwordTitle;
    /**
     * After updateChart sorts it in place, element i is plotted at x = i + 1, and
     * getFormattedValue and the highlight loops depend on that mapping.
     */
    private List<HotWordInfo> hotWords;

    /**
     * Set in onCreate by casting the parent fragment, so this fragment must be hosted as a child
     * of DrawerFragment or the cast throws; updateRedPoint reads its flags.
     */
    private DrawerFragment drawerFragment;

    /**
     * 搜索热词图
     */
    private void setupHotWordChart() {
        // Returns before any chart setup when the layout holder was not bound.
        if (mChartLayout == null) {
            return;
        }

        // With no attached context the colours and marker view below cannot be resolved, so the
        // chart area is hidden instead.
        if (attachedContext == null) {
            mChartLayout.setVisibility(View.GONE);
            return;
        }

        lineChart.getDescription().setEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDragDecelerationEnabled(true);
        lineChart.setNoDataText("\u6682\u65e0\u70ed\u641c\u8bcd\u6c47\u6570\u636e");
        lineChart.getLegend().setEnabled(false);
        lineChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(this);
        xAxis.setGridColor(ContextCompat.getColor(attachedContext,R.color.base_white));

        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setMinOffset(3f);
        lineChart.setExtraLeftOffset(0f);
        lineChart.setExtraRightOffset(0f);
        // The offset centres the marker horizontally over the point and lifts it by its full
        // height; a 200×80 marker gets an offset of (-100, -80).
        HotWordMarkerView mv = new HotWordMarkerView(attachedContext, R.layout.view_hotword_market);
        mv.setOffset(-(mv.getWidth() / 2f), -mv.getHeight());
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        lineChart.moveViewToX(this.lineChart.getLineData().getXMax());
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only real hot-word points carry a uwid as data; the padding points at x = 0 and
                // x = size + 1 have null data, so tapping them skips navigation and only
                // re-applies the highlights.
                if (e.getData() != null) {
                    String uwid = e.getData().toString();
                    BaseWord word = LocalDictSearch.getInstance().searchByUwid(uwid);
                    // A uwid missing from the local dictionary ends the handler early, which also
                    // skips the highlight refresh below.
                    if (word == null) {
                        return;
                    }

                    // With local search enabled, a user who is not logged in, whose word is not in
                    // InsideDataCache and whose network check passes gets a countdown for endTime
                    // - startTime instead of the detail page; any other combination falls through
                    // to the detail screen.
                    if (UserSettings.getInstance().isTrialRestricted()) {
                        Word insideWord = InsideDataCache.getInstance().getByUwid(uwid);
                        if (!UserManager.getInstance().isLoggedIn() && insideWord == null) {
                            if (NetworkUtils.isNetworkAvailable()) {
                                long startTime = TimeUtil.currentTimeMillis();
                                long endTime = TimeUtil.getEndTime(startTime);
                                ((BaseActivity)attachedContext).startCountdown(UserSettings.getInstance().getTimerTitle(), (endTime - startTime), true);
                                return;
                            }
                        }
                    }

                    // Opens the detail page, with the headword taken from the word's inside data
                    // and the uwid passed along so the page can find the entry.
                    Intent intent = new Intent(attachedContext, DetailActivity.class);
                    intent.putExtra("detail_title", word.getInsideData().getWord());
                    intent.putExtra("detail_type", "detail_type_camera_search");
                    intent.putExtra("uwid", uwid);
                    startActivity(intent);
                }

                /**
                 * 是否高亮显示点击圆点，
                 */
                List<Highlight> currHighlight = new ArrayList<>();
                // Rebuilds highlights for x = 1..size, which covers every real word and leaves out
                // the head and tail padding; with three hot words it builds highlights at 1, 2 and
                // 3.
                for (int i = 1; i < hotWords.size() + 1; i++) {
                    currHighlight.add(new Highlight(i, Float.NaN, 0));
                }

                Highlight[] highlights = new Highlight[currHighlight.size()];
                currHighlight.toArray(highlights);
                lineChart.highlightValues(highlights);
            }

            @Override
            public void onNothingSelected() {
                // Same rebuild as after a selection, so the full set of highlighted points is
                // restored whatever the user tapped or cleared.
                List<Highlight> currHighlight = new ArrayList<>();
                for (int i = 1; i < hotWords.size() + 1; i++) {
                    currHighlight.add(new Highlight(i, Float.NaN, 0));
                }

                Highlight[] highlights = new Highlight[currHighlight.size()];
                currHighlight.toArray(highlights);
                lineChart.highlightValues(highlights);
            }
        });
    }

    /**
     * The arguments bundle is empty, and nothing in this fragment reads arguments.
     */
    public static DigitizeHomeFragment newInstance() {
        DigitizeHomeFragment fragment = new DigitizeHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViewVisibility(View mainView) {
        // Binding must happen before any toggle below, because every field used here is injected
        // by this call.
        ButterKnife.bind(this, mainView);

        ivVoice.setVisibility(getAppResources().getBoolean(R.bool.home_voice_search) ? View.VISIBLE : View.GONE);
        // The OCR entry needs both the resource flag and device support; either one being false
        // hides it.
        searchLeftView.setVisibility(getAppResources().getBoolean(R.bool.home_ocr) && OcrSupport.isSupported() ? View.VISIBLE : View.GONE);
        // The single home_bookmark flag drives three views together: the category icon, its
        // divider line and the edition block.
        ivCategory.setVisibility(getAppResources().getBoolean(R.bool.home_bookmark) ? View.VISIBLE : View.GONE);
        llVoiceRightLine.setVisibility(getAppResources().getBoolean(R.bool.home_bookmark) ? View.VISIBLE : View.GONE);
        rlEditionNum.setVisibility(getAppResources().getBoolean(R.bool.home_bookmark) ? View.VISIBLE : View.GONE);

        rlPublishLogo.setVisibility(getAppResources().getBoolean(R.bool.home_publish_logo) ? View.VISIBLE : View.GONE);

        // Inverse of the logo flag: the publish divider shows only when the publish logo is
        // hidden.
        publishDivider.setVisibility(getAppResources().getBoolean(R.bool.home_publish_logo) ? View.GONE : View.VISIBLE);

        dividerOfLogoAndSearch.setVisibility(getAppResources().getBoolean(R.bool.home_divider_of_logo_and_search) ? View.VISIBLE : View.GONE);


        // INVISIBLE rather than GONE keeps the space the introduction and version take up, so the
        // layout does not shift.
        introduction.setVisibility(getAppResources().getBoolean(R.bool.home_introduction) ? View.VISIBLE : View.INVISIBLE);

        version.setVisibility(getAppResources().getBoolean(R.bool.home_version) ? View.VISIBLE : View.INVISIBLE);


        // Only ever made visible here; when the app code is empty the tag keeps whatever
        // visibility the layout gives it.
        if (!CommonUtils.isEmpty(AppContext.getInstance().getAppCode())) {
            appTag.setVisibility(View.VISIBLE);
        }

        //教育设备上隐藏摄像按钮
        if(WelderexAppEnvApi.Companion.isEducationalDevices()){
            ivCamera.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新热词
     */
    private void refreshHotWords() {
        // The cached list is drawn at once; a successful fetch draws it again, and a failed fetch
        // leaves the first drawing in place.
        loadHotWords();
        DictionaryManager.getInstance().fetchHotWords(new BusinessCallback() {
            @Override
            public void OnSuccess(String data) {
                loadHotWords();
            }

            @Override
            public void OnError(String errorMsg) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because updateRedPoint reads the drawer's flags on every red-point event.
        drawerFragment = (DrawerFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_digitize_home, container, false);
        // Binds the views and applies visibility before bus registration and label setup, which
        // touch the bound views.
        setupViewVisibility(mainView);
        EventBus.getDefault().register(this);

        setupIndexLabels();
        //ButterKnife
        ButterKnife.bind(this, mainView);
        // setupIndexLabels has already started the hot-word load by the time the view is returned.
        return mainView;
    }

    @Override
    public void onDestroyView() {
        AppLogger.debug(logTag, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event){
        // Other event types, and red-point events of any type but 9, are ignored.
        if(event instanceof RedPointEnvent){
            RedPointEnvent redPointEnvent  = (RedPointEnvent) event;
            if(redPointEnvent.type == 9){
                updateRedPoint();
            }
        }
    }

    private void updateRedPoint() {
        // The badge shows if any one of the drawer flags is set or the feedback count is positive,
        // and hides only when all are false and the count is zero.
        if (drawerFragment.hasLoadedMenu
                || drawerFragment.isSwipeEnabled
                || drawerFragment.pendingRestore
                || drawerFragment.pendingRefresh
                || WelderexUserPolicyApi.Companion.getNewFeedbackCount() > 0) {
            // The view may not be bound when the event arrives, so the badge is touched only when
            // it exists.
            if(ivRedpoint != null){
                ivRedpoint.setVisibility(View.VISIBLE);
            }
        } else {
            if(ivRedpoint != null){
                ivRedpoint.setVisibility(View.GONE);
            }
        }
    }

    private void updateChart() {
        ViewGroup viewGroup;
        // Nothing to draw into until loadHotWords has created a chart.
        if ((viewGroup = lineChart) == null) {
            return;
        }

        if (attachedContext == null) {
            viewGroup.setVisibility(View.GONE);
            return;
        }


        /***
         * 数据排序
         */
        HotWordInfo.TimeComparator timeComparator = new HotWordInfo.TimeComparator();
        // Sorted in place with HotWordInfo.TimeComparator; this order fixes which word sits at
        // each x position for the listener and for getFormattedValue.
        Collections.sort(hotWords, timeComparator);
        int size = hotWords.size();
        ArrayList<Entry> valueList = new ArrayList<>();
        /**
         * 头尾各加一个点
         */
        Entry head = new Entry(0, 0, null);
        // Padding points with value 0 frame the real data; counts "5" and "12" become points
        // (0,0), (1,5), (2,12) and (3,0).
        valueList.add(head);
        for (int i = 0; i < size; i++) {
            // A count that fails Float.parseFloat is logged and its point is dropped, but later
            // words keep x = i + 1, which leaves a gap on the axis.
            try {
                HotWordInfo info = hotWords.get(i);
                Entry entry = new Entry(i + 1, Float.parseFloat(info.count), info.uwid);
                valueList.add(entry);
            } catch (Exception e) {
                WelderexLogApi.INSTANCE.exception(logTag, e);
            }
        }
        Entry tail = new Entry(size + 1, 0, null);
        valueList.add(tail);

        // When the chart already holds a LineData with at least one set, only the values of
        // its first set are replaced; otherwise a new white, curved set is built and attached.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(valueList);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(valueList, "1");
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(1f);
            set1.setDrawValues(false);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setHighLightColor(Color.WHITE);
            set1.setDrawHighlightIndicators(true);
            set1.setHighlightEnabled(true);

            set1.setDrawCircles(false);
            set1.setCircleColorHole(ContextCompat.getColor(attachedContext, R.color.transparent_white_background));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            // SDK 18 and above get the fade_white drawable as the fill; older versions fall back
            // to a plain white fill colour.
            if (DeviceUtils.getSdkVersion() >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(attachedContext, R.drawable.fade_white));
            } else {
                set1.setFillColor(Color.WHITE);
            }

            // add the datasets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
            /**
             * 是否高亮显示点击圆点
             */
            List<Highlight> currHighlight = new ArrayList<>();
            // Highlights x = 1..size, the real words only, the same as the listener does after a
            // tap.
            for (int i = 1; i < size + 1; i++) {
                currHighlight.add(new Highlight(i, Float.NaN, 0));
            }

            Highlight[] highlights = new Highlight[currHighlight.size()];
            currHighlight.toArray(highlights);
            lineChart.highlightValues(highlights);

            // Chart configuration runs only when a data set is first built, not on the
            // value-replacement branch.
            this.setupHotWordChart();
        }
    }

    /**
     * 加载热词列表
     */
    private void loadHotWords() {
        // Any exception in the load is swallowed, leaving the chart and title with whatever
        // visibility they had when it was thrown.
        try {
            if (mChartLayout != null) {
                mChartLayout.setVisibility(View.VISIBLE);
                // A new LineChart replaces the old one on every call, so any earlier
                // configuration, listener and data are discarded.
                lineChart = new LineChart(getActivity());

                mChartLayout.removeAllViews();
                mChartLayout.addView(lineChart);
                hotWords = DictionaryManager.loadHotWords();
                // A null or empty list hides both the chart and its title; otherwise the chart is
                // drawn and both are shown.
                if (!CommonUtils.isEmptyList(hotWords)) {
                    updateChart();
                    mChartLayout.setVisibility(View.VISIBLE);
                    hotwordTitle.setVisibility(View.VISIBLE);
                } else {

                    mChartLayout.setVisibility(View.GONE);
                    hotwordTitle.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {

        }
    }

    public void setupIndexLabels() {
        // One label sets only the left text; two hide the middle view and put the second label on
        // the right; three fill all three. Any other length sets only the left text, because
        // neither branch matches.
        indexLabels = getAppResources().getStringArray(R.array.array_index);
        if (!CommonUtils.isEmptyArray(indexLabels)) {
            llIndex.setVisibility(View.VISIBLE);
            homeIndexLeft.setText(indexLabels[0]);
            if (indexLabels.length == 2) {
                homeIndexMiddle.setVisibility(View.GONE);
                homeIndexRight.setText(indexLabels[1]);
            } else if (indexLabels.length == 3) {
                homeIndexMiddle.setText(indexLabels[1]);
                homeIndexRight.setText(indexLabels[2]);
            }
        } else {
            llIndex.setVisibility(View.GONE);
        }


        // Read without a length check; the shortcut clicks index it directly.
        indexTypes = getAppResources().getStringArray(R.array.array_index_type);

        // The hot-word load starts from here, so it runs once per view creation.
        refreshHotWords();
    }

    @OnClick({R.id.home_index_left, R.id.home_index_middle, R.id.home_index_right, R.id.iv_category, R.id.iv_voice, R.id.iv_camera, R.id.iv_menu, R.id.tv_feature, R.id.searchText})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_category:
                // Reopens the last used category; if none is saved, the first category is chosen,
                // or the second when the first is "bs", and it is saved for next time. If the list
                // is empty, the empty value is still sent.
                String toWhere = UserSettings.getInstance().getIndexCategory();
                intent = new Intent();
                if (CommonUtils.isEmpty(toWhere)) {
                    List<String> typeNames = IndexCategoryHelper.getCategories();
                    if (!CommonUtils.isEmptyList(typeNames)) {
                        toWhere = typeNames.get(0);
                        if (toWhere.equals("bs")) {
                            toWhere = typeNames.get(1);
                        }
                        UserSettings.getInstance().setIndexCategory(toWhere);
                    }
                }

                intent.setClass(attachedContext, WordIndexActivity.class);
                intent.putExtra("extra_type", toWhere);
                startActivity(intent);
                break;
            case R.id.iv_voice:
                // Shown in the child fragment manager so the dialog belongs to this fragment.
                VoiceInputDialogFragment fragment = new VoiceInputDialogFragment();
                fragment.show(getChildFragmentManager(), "dialog_input_fragment");
                break;
            case R.id.iv_camera:
                // The camera activity opens only through the permission callback, using request
                // code 1003, after the CAMERA permission is checked; the cast needs the host
                // activity to be an AppDispatcherActivity.
                WelderexAppPermissionApi.Companion.doSomethingWithCheckPermissionInActivity(((AppDispatcherActivity) getActivity()), Manifest.permission.CAMERA, 1003, () -> openTesserateActivity(), null);
                break;
            case R.id.iv_menu:
                // Posts a drawer event to the bus and does nothing else here.
                EventBus.getDefault().post(new DrawerStatusEnvent());
                break;
            case R.id.tv_feature:
                intent = new Intent(attachedContext, DictFeatureActivity.class);
                startActivity(intent);
                break;
            case R.id.searchText:
                // Opens the detail screen in search mode, without a uwid.
                intent = new Intent(attachedContext, DetailActivity.class);
                intent.putExtra("detail_type", "detail_type_search");
                startActivity(intent);
                break;

            case R.id.home_index_left:
                intent = new Intent(attachedContext, WordIndexActivity.class);
                // Shortcut clicks pass the type at the same position as the clicked label: left 0,
                // middle 1, right 2 (right 1 when only two labels are shown).
                intent.putExtra("extra_type", indexTypes[0]);
                startActivity(intent);
                break;
            case R.id.home_index_middle:
                intent = new Intent(attachedContext, WordIndexActivity.class);
                intent.putExtra("extra_type", indexTypes[1]);
                startActivity(intent);
                break;
            case R.id.home_index_right:
                intent = new Intent(attachedContext, WordIndexActivity.class);
                intent.putExtra("extra_type", indexTypes[indexLabels.length == 2 ? 1 : 2]);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns null, which is only there to meet the Unit type the permission callback
     * expects.
     */
    private Unit openTesserateActivity() {
        Intent intent = new Intent(attachedContext, TesserateActivity.class);
        startActivity(intent);
        return null;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        /***
         * 如果为0或者不为整数就不显示
         */
        if (hotWords == null || value <= 0 || value % 1 != 0 || value > hotWords.size()) {
            return "";
        }

        // Adding "000" to the ts text scales seconds to milliseconds before parsing, so a ts of 42
        // becomes 42000.
        String timeStamp = hotWords.get((int) (value - 1)).ts + "000";

        // Only month and day are shown, so words from different years on the same day get the same
        // label.
        return TimeUtil.formatDate(Long.parseLong(timeStamp), "MM-dd");
    }
}
