/*
 * Shows the summary after a word review: today's counts, tomorrow's due count, a pie chart of
 * words per familiarity level and a line chart of the last four days. The user can share a
 * snapshot of it. initView builds the views and charts, then a chain of handler messages does the
 * loading. Message 0 opens a wait dialog and starts DataLoadThread, which reads the statistics off
 * the main thread and posts 1. Message 1 fills the texts and charts and posts 2, which closes the
 * dialog. The statistics fields are written by that thread and read back on the main thread.
 */
package cn.telleto.android.digitize.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.PlanFamiliarView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import welderex.hub.FavoriteManager;
import welderex.hub.ChannelInfo;
import welderex.hub.TimeUtil;
import welderex.hub.ShareManager;
import welderex.hub.CommonUtils;
import welderex.hub.Analytics;
import welderex.hub.AppUrls;
import welderex.hub.BitmapUtils;
import welderex.hub.AppLogger;
import welderex.hub.ReviewRecordManager;
import welderex.hub.ShareConfig;
import welderex.hub.FamiliarLevelUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 单词复习结束后显示的界面(可能是过程中途取消了)
 */
public class WordReviewShareActivity extends ToolbarActivity {
    private static final String TAG = WordReviewShareActivity.class.getSimpleName();
    public static final String EXTRA_REVIEW_OVER = "extra_review_over";
    /**
     * Taken from EXTRA_REVIEW_OVER: true when every word was known, false when the review stopped
     * early; it selects the title.
     */
    private boolean reviewOver = false;

    private View shareView;
    private TextView todayInfo;
    private TextView tomorrowInfo;
    private TextView daysInfo;
    private Button shareButton;
    private PieChart pieChart;
    private LineChart lineChart;
    /**
     * Filled by DataLoadThread and shown by reloadHistoryData; they stay 0 until loading finishes.
     */
    private int reviewedCount, masteredCount, knownTotal, tomorrowCount;
    /**
     * Looked up in fillLineChart with timestamp / 1000, so its keys are in seconds, not
     * milliseconds.
     */
    private Map<Long, Integer> dailyCounts =  null;
    /**
     * Word counts per familiarity level; the plan views and the pie read entries 0 to 3.
     */
    private List<Integer> planCounts = null;
    private PlanFamiliarView planView1, planView2, planView3, planView4;
    /**
     * Starts true and is cleared by DataLoadThread when FavoriteManager reports no plans; it
     * matters only when reviewOver is true.
     */
    private boolean hasReviewPlan = true;
    /**
     * Created in initView and set to null in onDestroy; the loader thread checks for null before
     * posting.
     */
    private Handler uiHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_review_share);
        reviewOver = getIntent().getBooleanExtra(EXTRA_REVIEW_OVER, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if(uiHandler != null){
            // Drops pending messages so a late 1 or 2 cannot touch the views of a destroyed
            // activity.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        super.onDestroy();

    }

    @Override
    public void onToolbarInitialized() {

    }

    @Override
    public void initView() {
        // Created on the main thread, so its messages are handled there.
        uiHandler = new UiHandler();
        shareView = findViewById(R.id.review_share_view);
        todayInfo = (TextView) findViewById(R.id.review_today_info);
        tomorrowInfo = (TextView) findViewById(R.id.review_tomorrow_info);
        daysInfo = (TextView) findViewById(R.id.review_days_info);
        shareButton = (Button) findViewById(R.id.review_share_info);
        pieChart = (PieChart) findViewById(R.id.review_pie_chart);
        lineChart = (LineChart) findViewById(R.id.review_line_chart);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClicked();
            }
        });

        shareButton.setText(R.string.review_summary_tip_9);
        // The share button is hidden entirely when ShareConfig turns sharing off.
        shareButton.setVisibility(ShareConfig.isShareEnabled() ? View.VISIBLE : View.GONE);

        setupPieChart();
        setupLineChart();
        bindPlanViews();

        // Loading starts 50 ms later through message 0 rather than inside initView.
        uiHandler.sendEmptyMessageDelayed(0, 50);
    }

    private String buildTodayTip(){
        // Builds HTML for fromHtml: the label strings use the first font color and the counts the
        // second, so the numbers stand out.
        return
                "<font color='#222222'>" + getString(R.string.review_summary_tip_1) + "</font>" +
                "<font color='#ff3c00'>" + reviewedCount + "</font>" +
                "<font color='#222222'>" + getString(R.string.review_summary_tip_2) + "</font>" +
                "<font color='#ff3c00'>" + masteredCount + "</font>" +
                "<font color='#222222'>" + getString(R.string.review_summary_tip_3) + "</font>";
    }

    private String buildDaysTip(){
        return
                "<font color='#222222'>" + getString(R.string.review_summary_tip_4) + "</font>" +
                        "<font color='#ff3c00'>" + knownTotal + "</font>" +
                        "<font color='#222222'>" + getString(R.string.review_summary_tip_5) + "</font>";
    }

    private String buildTomorrowTip(){
        return
                "<font color='#222222'>" + getString(R.string.review_summary_tip_7) + "</font>" +
                        "<font color='#ff3c00'>" + tomorrowCount + "</font>" +
                        "<font color='#222222'>" + getString(R.string.review_summary_tip_8) + "</font>";
    }

    private void bindPlanViews() {
        planView1 = (PlanFamiliarView) findViewById(R.id.planFamiliarView1);
        planView2 = (PlanFamiliarView) findViewById(R.id.planFamiliarView2);
        planView3 = (PlanFamiliarView) findViewById(R.id.planFamiliarView3);
        planView4 = (PlanFamiliarView) findViewById(R.id.planFamiliarView4);
    }

    public static String formatDayLabel(long timestamp){
        Date date = new Date(timestamp);
        // Date.getMonth is zero-based, hence the +1; month index 2 and day 5 give "3/5", in the
        // default time zone.
        return (date.getMonth() + 1) + "/" + date.getDate();
    }

    /**
     * 初始化折线图
     */
    private void setupLineChart() {
        lineChart.setNoDataText("");
        lineChart.setDrawGridBackground(false);
        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawMarkers(true);

        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        lineChart.setDescription(description);
    }

    /**
     * 初始化饼图
     */
    private void setupPieChart() {
        pieChart.setHoleRadius(48f);
        pieChart.setTransparentCircleRadius(48f);
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(false);

        pieChart.setNoDataText("");
    }

    private String captureViewToFile(View view){
        // Snapshots the view through its drawing cache and saves a PNG named by the current time
        // in milliseconds under the share image directory. A null bitmap gives a null path. The
        // path is returned only when saveToFile reports success; any exception or failed save
        // returns null.
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            String dest = bitmap != null ? AppUrls.getShareImageDir() + System.currentTimeMillis() + ".png" : null;
            if(BitmapUtils.saveToFile(bitmap, dest)){
                return dest;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void shareReview(){
        Analytics.getInstance().onEvent("j34");
        // The image path may be null when the capture failed; the text carries today's counts and
        // the app share link.
        ShareManager.getInstance().share(this, String.format(getResources().getString(R.string.share_review_content), reviewedCount, masteredCount, getString(R.string.share_app_url) + ChannelInfo.getShareUrlSuffix()), captureViewToFile(shareView));
    }

    private void updatePlanViews(){
        // With no counts every level shows 0; otherwise planCounts needs at least four entries, or
        // get throws.
        planView1.setFamiliarInfo(1, planCounts == null ? 0 : planCounts.get(0), false);
        planView2.setFamiliarInfo(2, planCounts == null ? 0 : planCounts.get(1), false);
        planView3.setFamiliarInfo(3, planCounts == null ? 0 : planCounts.get(2), false);
        planView4.setFamiliarInfo(4, planCounts == null ? 0 : planCounts.get(3), false);
    }

    private void fillLineChart(){
        List<String> xVals = new ArrayList<String>();
        ArrayList<Entry> entries = new ArrayList<>();

        // Walks four days oldest first: i runs 0 to 3 while day runs 3 to 0, so the last point is
        // today.
        for (int i = 0, day = 3; i < 4; i++, day--) {
            // The offset is computed in int: one day is 86,400,000 ms and three days 259,200,000,
            // well inside int range.
            long timestamp = TimeUtil.getTodayMillis() - (24 * 60 * 60000 * day);
            int value = 0;
            // Days missing from the map plot as 0.
            if(dailyCounts != null && (dailyCounts.get(timestamp / 1000L) != null)){
                value = dailyCounts.get(timestamp / 1000L);
            }
            entries.add(new Entry(i, value));
            xVals.add(formatDayLabel(timestamp));
        }

        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.review_summary_tip_6));
        dataSet.enableDashedLine(10f, 5f, 1f);
        dataSet.setLineWidth(3f);
        dataSet.setDrawValues(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData data = new LineData(dataSets);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The left axis top never drops below 10; above that it follows the highest count.
        if(dataSet.getYMax() < 10){
            leftAxis.setAxisMaximum(10);
        }else{
            leftAxis.setAxisMaximum(dataSet.getYMax());
        }
        leftAxis.setAxisMinimum(0);
        leftAxis.setStartAtZero(true);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setData(data);
        lineChart.animateX(1000);
    }

    private void fillPieChart(){
        int[] colors = FamiliarLevelUtils.getColors();
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>(4);
        ArrayList<String> xVals = new ArrayList<String>();
        // Always four slices, each 0 when planCounts is null or empty, otherwise
        // planCounts.get(i).
        for (int i = 0; i < 4; i++) {
            int value = 0;
            if(!CommonUtils.isEmptyList(planCounts)) {
                value = planCounts.get(i);
            }
            entries.add(new PieEntry(value, Integer.valueOf(i)));
            xVals.add("");
        }
        // apply styling
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setRotationEnabled(true);

        PieDataSet dataSet = new PieDataSet(entries, "复习计划");
        dataSet.setColors(ColorTemplate.createColors(getResources(), colors));

        PieData data = new PieData(dataSet);

        pieChart.highlightValues(null);
        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        pieChart.setDescription(description);

        pieChart.getLegend().setEnabled(false);

        data.setValueTextSize(10f);
        // Slice values are drawn in a transparent color, so no numbers appear on the pie.
        data.setValueTextColor(Color.TRANSPARENT);

        pieChart.setData(data);
        data.setValueFormatter(new PercentFormatter());

        pieChart.animateXY(500, 500);
    }

    private void updateTitle(){
        // Three titles: review stopped early, finished with review plans, or finished with no
        // plan.
        if(!reviewOver){
            setTitleResource(R.string.word_summery_title0);
        }else{
            if(hasReviewPlan) {
                setTitleResource(R.string.word_summery_title1);
            }else{
                setTitleResource(R.string.word_summery_title2);
            }
        }
    }

    //View初始化完毕, 开始加载数据
    class UiHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each step posts the next: 0 starts loading, 1 fills the screen and schedules 2 after
            // 20 ms, and 2 closes the wait dialog.
            switch (msg.what){
                case 0 : {
                    showLoadingMessage(R.string.wait);
                    (new DataLoadThread()).start();
                }
                break;
                case 1 : {
                    reloadHistoryData();
                    sendEmptyMessageDelayed(2, 20);
                }
                break;
                case 2 : {
                    dismissLoadingDialog();
                }
                break;
            }
        }
    }

    /**
     * 加载分享数据
     */
    class DataLoadThread extends Thread{
        @Override
        public void run() {
            // Runs off the main thread; every field it writes is read by reloadHistoryData after
            // message 1 arrives.
            if(FavoriteManager.getInstance().getPlanWordCount() ==  0){
                hasReviewPlan = false;
            }

            //获取历史数据
            dailyCounts = ReviewRecordManager.getInstance().getDailyReviewCounts(5);
            planCounts = ReviewRecordManager.getInstance().getFamiliarLevelCounts();
            reviewedCount = ReviewRecordManager.getInstance().getTodayReviewedCount();
            masteredCount = ReviewRecordManager.getInstance().getTodayMasteredCount();
            knownTotal = ReviewRecordManager.getInstance().getKnownTotal();
            tomorrowCount = FavoriteManager.getInstance().getTomorrowReviewCount();
            // the handler is cleared in onDestroy while loading may still run
            Handler handler = uiHandler;
            if(handler != null){
                handler.sendEmptyMessageDelayed(1, 20);
            }
        }
    }

    public void reloadHistoryData(){
        AppLogger.debug(TAG, "reloadHistoryData");
        // The summary view is made visible here, once the data has arrived.
        shareView.setVisibility(View.VISIBLE);
        updateTitle();
        todayInfo.setText(CommonUtils.fromHtml(buildTodayTip()));
        daysInfo.setText(CommonUtils.fromHtml(buildDaysTip()));
        tomorrowInfo.setText(CommonUtils.fromHtml(buildTomorrowTip()));
        fillPieChart();
        updatePlanViews();
        fillLineChart();

        shareView.invalidate();
    }

    private void onShareClicked(){
        shareReview();
    }

    @OnClick({})
    public void onClick(View view){
        switch (view.getId()){
            default: break;
        }
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void refreshOnResume() {

    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }
}
