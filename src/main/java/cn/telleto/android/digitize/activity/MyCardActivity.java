/*
 * Favourites screen whose content depends on the favouriteType extra. Type 1 shows word
 * favourites, plus a sentence-favourites tab when module_favorite_sentence is set; type 2 shows
 * the plan fragment. setupListeners reads the type and wires the toolbar's sync and edit buttons.
 * initView then builds either a tabbed ViewPager or a single fragment in the content frame, so it
 * depends on the type already being read. favouriteType is shared state: switching tabs sets it to
 * 1 or 5, and the edit result and the login event use it to pick which fragment to refresh or
 * sync.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.fragment.FxPlanFragment;
import cn.telleto.android.digitize.fragment.ScbFragment;
import cn.telleto.android.digitize.fragment.SentenceFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.AppLogger;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.TabPagerAdapter;
import welderex.hub.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyCardActivity extends ToolbarActivity {
    /**
     * Intent extra key; the same key passes the current type on to MyCardCategoryEditActivity.
     */
    public static String favouriteTypeExtra = "favourite_type";
    /**
     * The request code of the category edit screen, used in startActivityForResult and checked in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT = 1003;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;
    /**
     * 1 means word favourites and 2 means plan; 5 means sentence favourites and is set only by
     * switchPage.
     */
    private int favouriteType;
    private ScbFragment scbFragment;
    private SentenceFragment sentenceFragment;
    private FxPlanFragment fxPlanFragment;

    /**
     * Called on page change; pages 0 and 1 follow the order in which initView adds the fragments,
     * and any other index changes nothing.
     */
    private void switchPage(int page) {
        switch (page) {
            case 0:
                // Each page points the sync button at its own fragment, then reloads that
                // fragment's categories and title so edits made on the other tab are shown.
                this.favouriteType = 1;
                this.setRightButton1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyCardActivity.this.scbFragment != null) {
                            if (UserManager.getInstance().isLoggedIn()) {
                                MyCardActivity.this.scbFragment.syncCategories();
                            } else {
                                DigitizeApplication.getInstance().showAccountModule(MyCardActivity.this.self);
                            }
                        }

                    }
                });
                if (this.scbFragment != null) {
                    this.scbFragment.refreshCategories();
                    this.scbFragment.updateTitle();
                }
                break;
            case 1:
                this.favouriteType = 5;
                this.setRightButton1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyCardActivity.this.sentenceFragment != null) {
                            if (UserManager.getInstance().isLoggedIn()) {
                                MyCardActivity.this.sentenceFragment.syncCategories();
                            } else {
                                DigitizeApplication.getInstance().showAccountModule(MyCardActivity.this.self);
                            }
                        }

                    }
                });
                if (this.sentenceFragment != null) {
                    this.sentenceFragment.refreshCategories();
                    this.sentenceFragment.updateTitle();
                }
        }

    }

    private FxPlanFragment getFxPlanFragment() {
        if (this.fxPlanFragment == null) {
            this.fxPlanFragment = FxPlanFragment.newInstance();
        }

        return this.fxPlanFragment;
    }

    /**
     * The fragment getters create each fragment once and keep it, so listeners and event handlers
     * reach the instance the pager shows.
     */
    private ScbFragment getScbFragment() {
        if (this.scbFragment == null) {
            this.scbFragment = ScbFragment.newInstance();
        }

        return this.scbFragment;
    }

    private SentenceFragment getSentenceFragment() {
        if (this.sentenceFragment == null) {
            this.sentenceFragment = SentenceFragment.newInstance();
        }

        return this.sentenceFragment;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Replaces the listener set in setupListeners with the same word-favourites sync; the plan
        // branch below replaces it again.
        this.setRightButton1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyCardActivity.this.scbFragment != null) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        MyCardActivity.this.scbFragment.syncCategories();
                    } else {
                        DigitizeApplication.getInstance().showAccountModule(MyCardActivity.this.self);
                    }
                }

            }
        });
        // favouriteType must already hold the intent value, which setupListeners reads.
        if (this.favouriteType == 1) {
            this.setTitleText(this.getString(R.string.memo));
            if (this.getResources().getBoolean(R.bool.module_favorite_sentence)) {
                this.showTabLayout();
                this.viewpager.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Measuring with UNSPECIFIED specs gives the tab bar its natural height before
                // layout has run. For example, a 48 px tab bar gives the pager a 48 px top margin.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                this.tabLayout.measure(widthSpec, heightSpec);
                // Place the pager below the tab bar
                int height = this.tabLayout.getMeasuredHeight();
                parentParams.topMargin = height;
                this.viewpager.setLayoutParams(parentParams);
                List<String> titles = new ArrayList();
                titles.add(this.getString(R.string.word_favorite));
                titles.add(this.getString(R.string.sentence_favorite));
                List<Fragment> frags = new ArrayList();
                frags.add(this.getScbFragment());
                frags.add(this.getSentenceFragment());
                this.tabLayout.setTabMode(1);
                TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(), frags, titles);
                this.viewpager.setAdapter(adapter);
                // Links the tabs and the pager, so each shows the other's selection.
                this.tabLayout.setupWithViewPager(this.viewpager);
                this.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        MyCardActivity.this.switchPage(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else {
                this.content.setVisibility(View.VISIBLE);
                // Without the sentence module only the word fragment is shown, and favouriteType
                // stays 1.
                this.switchFragment(com.mobile.auth.R.id.content, this.currentFragment, this.getScbFragment(), false);
            }
        } else if (this.favouriteType == 2) {
            this.content.setVisibility(View.VISIBLE);
            this.setTitleText(this.getString(R.string.scb_name_fx_plan));
            // The edit button is hidden for the plan view; its sync button calls syncPlan instead.
            this.setRightButton2Visible(false);
            this.switchFragment(com.mobile.auth.R.id.content, this.currentFragment, this.getFxPlanFragment(), false);
            this.setRightButton1ClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyCardActivity.this.fxPlanFragment != null) {
                        if (UserManager.getInstance().isLoggedIn()) {
                            MyCardActivity.this.fxPlanFragment.syncPlan();
                        } else {
                            DigitizeApplication.getInstance().showAccountModule(MyCardActivity.this.self);
                        }
                    }

                }
            });
        }

    }

    @Override
    public void onToolbarInitialized() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(BaseActivity.className, "onActivityResult : " + requestCode);
        // Only a RESULT_OK from the category editor reloads the fragment for the current type; any
        // other result goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT) {
            if (this.favouriteType == 1 && this.scbFragment != null) {
                this.scbFragment.refreshCategories();
            }

            if (this.favouriteType == 5 && this.sentenceFragment != null) {
                this.sentenceFragment.refreshCategories();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_viewpager);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        // After a login, runs the sync for the fragment that favouriteType selects; any type other
        // than 5 or 2 syncs word favourites.
        if (baseEvent instanceof LoginStatusEnvent && ((LoginStatusEnvent) baseEvent).isLogin) {
            if (this.favouriteType == 5) {
                this.sentenceFragment.syncCategories();
            } else if (this.favouriteType == 2) {
                this.fxPlanFragment.syncPlan();
            } else {
                this.scbFragment.syncCategories();
            }
        }

    }

    @Override
    public void setupListeners() {
        this.favouriteType = this.getIntent().getIntExtra(favouriteTypeExtra, 1);
        this.setRightButton1TextWithColor(R.color.tool_bar_icon_color, R.string.memo_sync);
        this.setRightButton2Text(R.color.tool_bar_icon_color, R.string.memo_edit);
        this.setRightButton2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the current type, so the editor works on word or sentence categories to
                // match the visible tab.
                intent.putExtra(MyCardActivity.favouriteTypeExtra, MyCardActivity.this.favouriteType);
                intent.setClass(MyCardActivity.this.self, MyCardCategoryEditActivity.class);
                MyCardActivity.this.startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });
        this.setRightButton1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyCardActivity.this.scbFragment != null) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        MyCardActivity.this.scbFragment.syncCategories();
                    } else {
                        DigitizeApplication.getInstance().showAccountModule(MyCardActivity.this.self);
                    }
                }

            }
        });
    }

    public int getCurrentPage() {
        // Returns 0 when the pager is not bound.
        return this.viewpager != null ? this.viewpager.getCurrentItem() : 0;
    }

    public void setTabVisible(boolean visible) {
        // Shows or hides rightButton2, the edit button; GONE also frees its space in the toolbar.
        this.rightButton2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshOnResume() {
    }
}
