/*
 * Full-screen onboarding screen. Resource names from the array_guides string array are resolved to
 * resource ids and shown in a ViewPager with a circle indicator, and the back key is ignored while
 * the showImage extra is true.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.fastaccess.permission.base.widget.CirclePageIndicator;

import welderex.hub.BackgroundTaskManager;
import welderex.hub.CommonUtils;
import welderex.hub.GuidancePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserGuidanceActivity extends BaseActivity {

    /**
     * Intent extra read by initData; it defaults to true when absent, which also blocks the back
     * key.
     */
    public static final String EXTRA_SHOW_IMAGE = "showImage";
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<Integer> guideImageIds = null;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    private GuidancePagerAdapter guidanceAdapter;

    private boolean showImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind so the bound views exist; initData then
        // uses them.
        setContentView(R.layout.activity_guidance);
        //将各种类型的view绑定
        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView();
        initData();

    }

    @Override
    public void initData() {
        showImage = getIntent().getBooleanExtra(EXTRA_SHOW_IMAGE, true);
        String[] arrayGuides = getResources().getStringArray(
                R.array.array_guides);
        // With no entries, this returns before any adapter is set, leaving the pager empty.
        if (CommonUtils.isEmptyArray(arrayGuides)) {
            return;
        }
        for (String url : arrayGuides) {
            int gId = BackgroundTaskManager.getDrawableId(this, url);
            if (gId != 0) {
                // The list is created on the first resolved id, and names resolving to 0 are
                // skipped, so if none resolve the adapter receives null.
                if (CommonUtils.isEmptyList(guideImageIds)) {
                    guideImageIds = new ArrayList<>();
                }
                guideImageIds.add(gId);
            }
        }

        guidanceAdapter = new GuidancePagerAdapter(guideImageIds, this);
        guidanceAdapter.setShowImage(showImage);
        viewpager.setAdapter(guidanceAdapter);

        indicator.setViewPager(viewpager);
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 展示图片时禁用后退键
            if (showImage) {
                return false;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
