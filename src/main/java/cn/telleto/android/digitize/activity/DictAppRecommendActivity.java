/*
 * Shows a toolbar screen whose only content is a recommendation fragment, placed in the shared
 * content container. onCreate inflates the layout and binds the FrameLayout, setupListeners sets
 * the title from a string resource, and initView swaps the fragment in.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.fragment.DictAppRecommendFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import org.greenrobot.eventbus.Subscribe;

public class DictAppRecommendActivity extends ToolbarActivity {
    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;
    private DictAppRecommendFragment recommendFragment;

    /**
     * The fragment is created on the first call only, so every later initView hands switchFragment
     * the same instance.
     */
    private DictAppRecommendFragment getRecommendFragment() {
        if (recommendFragment == null) {
            recommendFragment = DictAppRecommendFragment.newInstance();
        }
        return recommendFragment;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
    }

    @Override
    public void setupListeners() {
        setTitleText(getString(R.string.sliding_menu_recommend));
    }

    @Override
    public void initView() {
        switchFragment(com.mobile.auth.R.id.content, currentFragment, getRecommendFragment(), false);
    }

    @Override
    public void refreshOnResume() {

    }

    @Override
    public void onToolbarInitialized() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The body is empty, so any event delivered here is ignored.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }
}
