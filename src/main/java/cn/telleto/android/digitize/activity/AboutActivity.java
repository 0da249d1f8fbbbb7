/*
 * Shows a single AboutFragment under the toolbar with an about title. onCreate inflates the
 * content layout and binds its FrameLayout. initView then swaps the fragment into that container,
 * and setupListeners sets the title text. The event handler and the other hooks do nothing.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.fragment.AboutFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import org.greenrobot.eventbus.Subscribe;

public class AboutActivity extends ToolbarActivity {

    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;

    private AboutFragment aboutFragment;

    /**
     * Creates the fragment on the first call and returns that same instance afterwards, so
     * repeated initView calls reuse one fragment instead of building another.
     */
    private AboutFragment getAboutFragment() {
        if (aboutFragment == null) {
            aboutFragment = AboutFragment.newInstance();
        }
        return aboutFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // The container id comes from com.mobile.auth.R, the same id the content field is bound
        // to.
        switchFragment(com.mobile.auth.R.id.content, currentFragment, getAboutFragment(), false);
    }

    @Override
    public void onToolbarInitialized() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings({"MethodMayBeStatic", "UnusedDeclaration"})
    @Subscribe
    public void onEventMainThread(BaseEvent event){

    }

    @Override
    public void setupListeners() {
        setTitleText(getString(R.string.about));
    }

    @Override
    public void refreshOnResume() {

    }
}
