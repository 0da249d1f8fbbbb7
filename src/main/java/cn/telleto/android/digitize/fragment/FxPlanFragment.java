/*
 * Shows the word review plan screen: it reads the plan size, the per-level familiarity counts, the
 * words due for review, the plan status and the today-review flag from FavoriteManager and
 * ReviewRecordManager into fields. It then posts a message to its handler, so the views are refreshed
 * later. On refresh it switches between the no-plan layout and the plan layout and sets the review
 * button's text, color and clickability. It also redraws the pie chart and the four familiarity
 * views from the four level counts. Clicks open plan, review and word-list activities, and their
 * results for request codes 102 and 103 reload only the state those screens can change. Views must
 * be bound before loadData runs, because the refresh writes to the bound fields.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.telleto.android.digitize.activity.FxHasReviewWordActivity;
import cn.telleto.android.digitize.activity.ToolbarActivity;
import cn.telleto.android.digitize.activity.WordPlanMakeActivity;
import cn.telleto.android.digitize.activity.WordPlanShowActivity;
import cn.telleto.android.digitize.activity.WordReviewActivity;
import cn.telleto.android.digitize.activity.WordReviewShareActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;
import cn.telleto.android.digitize.view.PlanFamiliarView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import welderex.hub.AppLogger;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.animation.Easing;
import welderex.hub.CommonUtils;
import welderex.hub.FavoriteManager;
import welderex.hub.FontManager;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import welderex.hub.ReviewRecordManager;
import welderex.hub.SyncManager;
import welderex.hub.ToastManager;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 复习计划首页
 */
public class FxPlanFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView; the binding's unbind sets all of these back to null.
     */
    @BindView(R.id.plan_pie_chart)
    PieChart planPieChart;
    @BindView(R.id.home_vocabulary_count)
    TextView homeVocabularyCount;

    @BindView(R.id.numberOfWordsInPlan)
    TextView numberOfWordsInPlan;
    @BindView(R.id.edit_plan)
    TextView editPlan;
    @BindView(R.id.start_word_plan_review)
    Button startWordPlanReview;
    @BindView(R.id.plan_sync_time)
    TextView planSyncTime;
    @BindView(R.id.plan_sync_tip)
    TextView planSyncTip;
    @BindView(R.id.word_plan_view)
    ScrollView wordPlanView;

    @BindView(R.id.planFamiliarView1)
    PlanFamiliarView planFamiliarView1;
    @BindView(R.id.planFamiliarView2)
    PlanFamiliarView planFamiliarView2;
    @BindView(R.id.planFamiliarView3)
    PlanFamiliarView planFamiliarView3;
    @BindView(R.id.planFamiliarView4)
    PlanFamiliarView planFamiliarView4;
    @BindView(R.id.no_word_plan_text)
    TextView noWordPlanText;
    @BindView(R.id.create_new_plan)
    Button createNewPlan;
    @BindView(R.id.no_word_ready_plan_view)
    LinearLayout noWordReadyPlanView;
    /**
     * Rebuilt on every fillPieChart call; holds the counts of the non-zero levels as strings, in
     * level order.
     */
    private List<String> pieLabels = new ArrayList<>();

    /**
     * Zero shows the no-plan layout instead of the plan layout.
     */
    private int planWordCount;
    /**
     * Copied from familiarCountMap keys 1 to 4 by updatePlanView. A zero count also makes a click
     * on that level's view do nothing.
     */
    private int familiarCount1 = 0;
    private int familiarCount2 = 0;
    private int familiarCount3 = 0;
    private int familiarCount4 = 0;
    private int totalFamiliarCount = 0;
    /**
     * Size of favoriteWords, or 0 when that list is null or empty.
     */
    private int toReviewCount = 0;
    /**
     * Read with toReviewCount; when nothing is due, a non-zero value selects the finished state
     * over the nothing-to-review state.
     */
    private int hadReviewToday = 0;
    private List<FavoriteWord> favoriteWords;
    /**
     * The only message code the handler reacts to.
     */
    private static final int REFRESH_MESSAGE_WHAT = 1003;
    /**
     * Zero selects the renew-plan button state and, on a click with no due words, the create-plan
     * dialog.
     */
    private int planStatus = 0;
    /**
     * Level (1 to 4) mapped to the number of plan words at that familiarity level.
     */
    private Map<Integer, Integer> familiarCountMap = new HashMap<>();

    /**
     * Created with no Looper argument, so messages run on the Looper of the thread that built the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_MESSAGE_WHAT) {
                // Closes the loading indicator that loadData opened before it posted this message.
                dismissLoadingDialog();
                if (getView() != null) {
                    refreshPlanViews();
                }
            }
        }
    };

    /**
     * 生成计划
     */
    private void showCreatePlanDialog() {
        // Confirming opens WordPlanMakeActivity with request code 102, so onActivityResult reloads
        // the plan size and review state afterwards.
        final CardDialog dialog = new CardDialog(attachedContext);
        dialog.setMessage(getString(R.string.word_plan_create_new_tip))
                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(attachedContext, WordPlanMakeActivity.class);
                startActivityForResult(intent, 102);
            }
        });
        dialog.showIfHidden();
    }

    /**
     * 刷新熟悉度View
     */
    private void refreshFamiliarViews() {
        // The total is the sum of the four levels, not planWordCount; counts 3, 0, 5, 2 display
        // 10.
        totalFamiliarCount = familiarCount1 + familiarCount2 + familiarCount3 + familiarCount4;
        // The chart is set up before data is filled, on every refresh.
        setupPieChart(planPieChart, "", false);
        fillPieChart(planPieChart, 4, familiarCount1, familiarCount2, familiarCount3, familiarCount4);
        // Each view gets its fixed level number and that level's count.
        planFamiliarView1.setFamiliarDefault(1, familiarCount1);
        planFamiliarView2.setFamiliarDefault(2, familiarCount2);
        planFamiliarView3.setFamiliarDefault(3, familiarCount3);
        planFamiliarView4.setFamiliarDefault(4, familiarCount4);
        homeVocabularyCount.setText(getString(R.string.home_vocabulary_familiarity, totalFamiliarCount));
    }

    /**
     * 初始化饼状图
     */
    private void setupPieChart(PieChart planPieChart, String text, boolean showLegend) {
        planPieChart.setUsePercentValues(false);
        planPieChart.getDescription().setEnabled(false);
        planPieChart.setExtraOffsets(5f, 10f, 5f, 5f);
        planPieChart.setDragDecelerationFrictionCoef(0.95f);
        planPieChart.setCenterText("");
        planPieChart.setCenterTextSize(12f);
        planPieChart.setCenterTextTypeface(FontManager.getInstance().getTypeface());
        planPieChart.setCenterTextColor(ContextCompat.getColor(attachedContext, R.color.main_font_color));

        planPieChart.setDrawHoleEnabled(true);
        planPieChart.setTransparentCircleColor(Color.WHITE);
        planPieChart.setTransparentCircleAlpha(110);
        planPieChart.setHoleRadius(50f);
        planPieChart.setTransparentCircleRadius(30f);
        planPieChart.setDrawCenterText(true);
        planPieChart.setRotationAngle(270f);
        planPieChart.setRotationEnabled(true);

        planPieChart.setHighlightPerTapEnabled(false);
        planPieChart.setDrawEntryLabels(false);
        Legend l = planPieChart.getLegend();
        l.setFormSize(10f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setEnabled(false);
        l.setTextSize(12f);
        l.setTextColor(Color.BLACK);
        l.setXEntrySpace(5f);
        l.setYEntrySpace(5f);

        planPieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        // Repeats the call made earlier with an empty string, so the argument passed here is the
        // value that is kept; the only caller passes "".
        planPieChart.setCenterText(text);
    }

    /**
     * Returns a new fragment with an empty arguments Bundle attached.
     */
    public static FxPlanFragment newInstance() {
        FxPlanFragment fragment = new FxPlanFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * 设置pieChart数据
     *
     * @param count1,count2,count3,count4:列表值
     */
    private void fillPieChart(PieChart pieChart,
                              int labels,
                              int count1,
                              int count2,
                              int count3,
                              int count4) {
        //读取数据开始
        int key = 0;
        // Each non-zero level adds one entry, one label and one color, in level order, and key
        // counts the entries added so far. For counts 0, 4, 0, 6 this gives entries (4, 0) and (6,
        // 1), labels "4" and "6", colors 2 and 4, and key 2. The first entry's literal 0 equals
        // key at that point.
        pieLabels.clear();
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        if (count1 != 0) {
            entries.add(new PieEntry(count1, 0));
            pieLabels.add(String.valueOf(count1));
            colors.add(getThemeColor(R.color.familiar_color_1));
            key += 1;
        }
        if (count2 != 0) {
            entries.add(new PieEntry(count2, key));
            pieLabels.add(String.valueOf(count2));
            key += 1;
            colors.add(getThemeColor(R.color.familiar_color_2));
        }
        if (count3 != 0) {
            entries.add(new PieEntry(count3, key));
            pieLabels.add(String.valueOf(count3));
            key += 1;
            colors.add(getThemeColor(R.color.familiar_color_3));
        }
        if (count4 != 0) {
            entries.add(new PieEntry(count4, key));
            pieLabels.add(String.valueOf(count4));
            key += 1;
            colors.add(getThemeColor(R.color.familiar_color_4));
        }

        // With all four counts at zero, the chart gets one placeholder slice of 100 in the
        // empty-level color; key stays 0 and no labels are added.
        if (count1 == 0 && count2 == 0 && count3 == 0 && count4 == 0) {
            entries.add(new PieEntry(100, 0));
            colors.add(getThemeColor(R.color.familiar_color_null));
        }

        if (CommonUtils.isEmptyList(colors)) {
            colors.add(getThemeColor(R.color.chart_blue_color));
        }

        List<String> values = new ArrayList<>();
        for (int i = 0; i < key; i++) {
            values.add(this.pieLabels.get(i % pieLabels.size()));
        }
        if (key == 0) {
            values.add("");
        }
        //读取数据结束

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(5f);
        // colors lines up with entries index by index, because every branch above adds one of
        // each.
        dataSet.setColors(colors);

        //设置绘制的文字样式

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextColor(getThemeColor(R.color.base_transparent));

        pieChart.setData(data);

        pieChart.setVisibility(View.VISIBLE);
        pieChart.highlightValues(null);

        // Requests a redraw so the new data set is shown.
        pieChart.invalidate();
    }

    /**
     * updatePlanView must run first: it copies the map into familiarCount1 to familiarCount4,
     * which refreshPieChart then reads. With the order reversed, the chart and familiarity views
     * would show the previous counts.
     */
    private void refreshPlanViews() {
        updatePlanView();
        refreshPieChart();
        String syncTime = UserSettings.getInstance().getWordPlanSyncTime();
        // An empty stored sync time shows the not-yet-synced text instead.
        if (CommonUtils.isEmpty(syncTime)) {
            planSyncTime.setText(getString(R.string.word_plan_sync_none_tip));
        } else {
            planSyncTime.setText(syncTime);
        }
    }

    /**
     * 更新复习计划
     */
    private void updatePlanView() {
        // Button states in order: an empty plan shows the no-plan layout. Otherwise planStatus 0
        // shows renew. Otherwise a due count above zero shows start with that count. Otherwise a
        // non-zero hadReviewToday shows finished, and anything else shows a disabled none state.
        // For example, planStatus 1, toReviewCount 0 and hadReviewToday 2 give the finished state.
        // That branch makes the button clickable.
        AppLogger.debug(logTag, "复习计划中的单词数： " + planWordCount);
        // Each level's value is copied into an int field; a level missing from the map counts as
        // zero.
        familiarCount1 = familiarCountOf(1);
        familiarCount2 = familiarCountOf(2);
        familiarCount3 = familiarCountOf(3);
        familiarCount4 = familiarCountOf(4);
        if (planWordCount == 0) {
            noWordReadyPlanView.setVisibility(View.VISIBLE);
            wordPlanView.setVisibility(View.GONE);
            numberOfWordsInPlan.setText(String.valueOf(0));
        } else {
            noWordReadyPlanView.setVisibility(View.GONE);
            wordPlanView.setVisibility(View.VISIBLE);
            numberOfWordsInPlan.setText(String.valueOf(planWordCount));
            if (planWordCount > 0) {
                if (planStatus == 0) {
                    startWordPlanReview.setText(getString(R.string.home_review_renew_plan));
                    startWordPlanReview.setBackgroundResource(R.color.review_new_plan);
                    startWordPlanReview.setClickable(true);
                } else {
                    if (toReviewCount == 0) {
                        if (hadReviewToday != 0) {
                            startWordPlanReview.setBackgroundResource(R.color.review_finish_color);
                            startWordPlanReview.setClickable(true);
                            startWordPlanReview.setText(getString(R.string.word_summery_title1));
                        } else {
                            startWordPlanReview.setBackgroundResource(R.color.review_none_color);
                            startWordPlanReview.setClickable(false);
                            startWordPlanReview.setText(getString(R.string.word_plan_review_none));
                        }
                    } else {
                        startWordPlanReview.setBackgroundResource(R.color.review_start_color);
                        startWordPlanReview.setClickable(true);
                        startWordPlanReview.setText(getString(R.string.word_plan_numbers, toReviewCount));
                    }
                }
            }
        }
    }

    private int familiarCountOf(int level) {
        Integer count = familiarCountMap.get(level);
        return count == null ? 0 : count;
    }

    /**
     * 没有复习计划的说明文字
     */
    private void updateNoPlanText() {
        // Builds HTML in a grey font tag. Logged-in users see tip03 where logged-out users see
        // tip02.
        String noPlanTip = "<font color='#999999'>" + getString(R.string.no_plan_tip01) + getString(R.string.no_plan_tip02) + getString(R.string.no_plan_tip04) + "</font>";
        if (UserManager.getInstance().isLoggedIn()) {
            noPlanTip = "<font color='#999999'>" + getString(R.string.no_plan_tip01) + getString(R.string.no_plan_tip03) + getString(R.string.no_plan_tip04) + "</font>";
        }
        noWordPlanText.setText(CommonUtils.fromHtml(noPlanTip));
    }

    /**
     * Reads all state on the calling thread, then posts the refresh to the handler. The map is
     * cleared and refilled rather than replaced, so a null or empty result leaves it empty.
     */
    public void loadData() {
        showLoading(getString(R.string.default_load));
        planWordCount = FavoriteManager.getInstance().getPlanWordCount();
        familiarCountMap.clear();
        Map<Integer, Integer> tempMap = ReviewRecordManager.getInstance().getFamiliarCounts();
        if (tempMap != null && !tempMap.isEmpty()) {
            familiarCountMap.putAll(tempMap);
        }
        favoriteWords = FavoriteManager.getInstance().getWordsToReview();
        planStatus = FavoriteManager.getInstance().getPlanStatus();
        hadReviewToday = ReviewRecordManager.getInstance().getTodayReviewedCount();
        AppLogger.debug(logTag, "hadReviewToday" + hadReviewToday);
        toReviewCount = CommonUtils.isEmptyList(favoriteWords) ? 0 : favoriteWords.size();
        // The refresh runs on a later pass of the handler's Looper, after this method, and
        // onCreateView when called from there, have returned.
        handler.sendEmptyMessage(REFRESH_MESSAGE_WHAT);
    }

    /**
     * On success, attachedContext must be a ToolbarActivity or the cast fails. On error the
     * loading indicator is closed and the error text is shown as a toast.
     */
    public void syncPlan() {
        showLoading(getString(R.string.syncing));
        SyncManager.getInstance().syncWordPlan(2, new BusinessCallback3() {
            @Override
            public void OnError(String error) {
                dismissLoadingDialog();
                ToastManager.getInstance().show(error);
            }

            @Override
            public void OnSuccess(Object data) {
                // The screen may have been closed while syncing; then there is nothing to refresh.
                if (getView() == null) {
                    return;
                }
                ((ToolbarActivity) attachedContext).setToolbarTextStyled(getString(R.string.sync_success));
                // Reloads every field and posts a fresh refresh, so the screen shows the synced
                // plan.
                loadData();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(logTag, "onActivityResult : " + requestCode);
        // Only RESULT_OK with code 102 or 103 is handled here; anything else goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                // After a plan is made, edited or viewed (102), the plan size and review state are
                // reloaded. Only the plan view is updated; familiarity counts and the chart keep
                // their old values.
                planWordCount = FavoriteManager.getInstance().getPlanWordCount();
                favoriteWords = FavoriteManager.getInstance().getWordsToReview();
                toReviewCount = CommonUtils.isEmptyList(favoriteWords) ? 0 : favoriteWords.size();
                hadReviewToday = ReviewRecordManager.getInstance().getTodayReviewedCount();
                planStatus = FavoriteManager.getInstance().getPlanStatus();
                AppLogger.debug(logTag, "hadReviewToday" + hadReviewToday);
                updatePlanView();
                return;
            } else if (requestCode == 103) {
                // After a review (103), the familiarity map is replaced by the manager's result
                // and the chart is redrawn too, but planWordCount is not reread.
                familiarCountMap = ReviewRecordManager.getInstance().getFamiliarCounts();
                favoriteWords = FavoriteManager.getInstance().getWordsToReview();
                hadReviewToday = ReviewRecordManager.getInstance().getTodayReviewedCount();
                AppLogger.debug(logTag, "hadReviewToday" + hadReviewToday);
                planStatus = FavoriteManager.getInstance().getPlanStatus();
                toReviewCount = CommonUtils.isEmptyList(favoriteWords) ? 0 : favoriteWords.size();
                updatePlanView();
                refreshPieChart();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every bound click comes here and is dispatched by view ID. no_word_plan_text matches no
     * case, so clicking it does nothing.
     */
    @OnClick({R.id.planFamiliarView1, R.id.planFamiliarView2, R.id.planFamiliarView3, R.id.planFamiliarView4, R.id.numberOfWordsInPlan, R.id.edit_plan, R.id.start_word_plan_review, R.id.no_word_plan_text, R.id.create_new_plan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.planFamiliarView1:
                // A level with no words does not open the word list.
                if (familiarCount1 == 0)
                    return;
                Intent fint1 = new Intent();
                fint1.setClass(attachedContext, FxHasReviewWordActivity.class);
                // Tells FxHasReviewWordActivity which familiarity level (1 to 4) to list.
                fint1.putExtra(FxHasReviewWordActivity.wordFamiliarExtra, 1);
                startActivity(fint1);
                break;
            case R.id.planFamiliarView2:
                if (familiarCount2 == 0)
                    return;
                Intent fint2 = new Intent();
                fint2.setClass(attachedContext, FxHasReviewWordActivity.class);
                fint2.putExtra(FxHasReviewWordActivity.wordFamiliarExtra, 2);
                startActivity(fint2);
                break;
            case R.id.planFamiliarView3:
                if (familiarCount3 == 0)
                    return;
                Intent fint3 = new Intent();
                fint3.setClass(attachedContext, FxHasReviewWordActivity.class);
                fint3.putExtra(FxHasReviewWordActivity.wordFamiliarExtra, 3);
                startActivity(fint3);
                break;
            case R.id.planFamiliarView4:
                if (familiarCount4 == 0)
                    return;
                Intent fint4 = new Intent();
                fint4.setClass(attachedContext, FxHasReviewWordActivity.class);
                fint4.putExtra(FxHasReviewWordActivity.wordFamiliarExtra, 4);
                startActivity(fint4);
                break;
            case R.id.numberOfWordsInPlan:
                Intent intent = new Intent();
                intent.setClass(attachedContext, WordPlanShowActivity.class);
                // Uses 102 so that returning with RESULT_OK reloads the plan size and due words.
                startActivityForResult(intent, 102);
                break;
            case R.id.edit_plan:
                Intent intent0 = new Intent();
                intent0.setClass(attachedContext, WordPlanMakeActivity.class);
                startActivityForResult(intent0, 102);
                break;
            case R.id.create_new_plan:
                Intent intent2 = new Intent(attachedContext, WordPlanMakeActivity.class);
                startActivityForResult(intent2, 102);
                break;
            case R.id.start_word_plan_review:
                // Due words take priority: the review screen opens with 103 so familiarity counts
                // are refreshed on return. With none due and planStatus 0, the create-plan dialog
                // opens. Otherwise only the already-reviewed-today case leads anywhere, the share
                // screen; the disabled none state does nothing.
                if (!CommonUtils.isEmptyList(favoriteWords)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(attachedContext, WordReviewActivity.class);
                    startActivityForResult(intent1, 103);
                } else if (planStatus == 0) {
                    showCreatePlanDialog();
                } else {
                    if (toReviewCount == 0) {
                        if (hadReviewToday != 0) {
                            Intent intent3 = new Intent();
                            intent3.setClass(attachedContext, WordReviewShareActivity.class);
                            intent3.putExtra("extra_review_over", true);
                            startActivity(intent3);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_word_plan, container, false);
        // Binding must come before loadData, since the posted refresh writes to these fields.
        ButterKnife.bind(this, contentView);
        loadData();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Drops any pending refresh so it cannot reach views after they are destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rerun on every resume so the tip follows login changes made on other screens.
        updateNoPlanText();
    }

    /**
     * 刷新熟悉度饼状图
     */
    private void refreshPieChart() {
        // Redraws the chart, the four familiarity views and the total from the current level
        // fields.
        refreshFamiliarViews();
    }
}
