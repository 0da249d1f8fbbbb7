/*
 * Hosts a drawer layout with a menu fragment in the left pane and a home fragment in the centre
 * pane; both fragments are created lazily and reused. onCreateView inflates the layout and passes
 * it to initDrawer, which binds views, registers on the event bus, adds both child fragments and
 * attaches a drawer listener. onDestroyView removes that listener and unregisters. Between those
 * two points, a DrawerStatusEnvent on the bus toggles the left drawer, and each settled open or
 * close updates drawerOpen and the menu's red point.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.DrawerStatusEnvent;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.AppLogger;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.RedPointManager;

import org.greenrobot.eventbus.Subscribe;

public class DrawerFragment extends BaseFragment {

    /**
     * Created once by createCenterFragment and reused whenever the view is created again.
     */
    private BaseFragment centerFragment;
    private MenuFragment menuFragment;
    @BindView(R.id.view_drawer)
    DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private Unbinder unbinder;

    public boolean pendingRestore = false;
    public boolean pendingRefresh = false;
    public boolean hasLoadedMenu = false;
    public boolean isSwipeEnabled = false;
    public boolean drawerOpen;

    /**
     * The home_study boolean resource chooses the centre fragment: true picks MainStudyFragment,
     * false picks DigitizeHomeFragment. If attachedContext is null and no fragment exists yet,
     * nothing is created and null is returned.
     */
    private BaseFragment createCenterFragment() {
        if (centerFragment == null) {
            if (attachedContext != null) {
                if(attachedContext.getResources().getBoolean(R.bool.home_study)){
                    centerFragment = MainStudyFragment.newInstance();
                }else{
                    centerFragment = DigitizeHomeFragment.newInstance();
                }

            }
        }
        return centerFragment;
    }

    private MenuFragment createMenuFragment() {
        if (menuFragment == null) {
            menuFragment = MenuFragment.newInstance();
        }
        return menuFragment;
    }

    @BindView(R.id.layout_left)
    FrameLayout layoutLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawerlayout, container,
                false);

        initDrawer(view);
        return view;
    }


    private void initDrawer(View view) {
        // Binding must come first, because mDrawerLayout is only set by this call and the toggle
        // and listener below use it.
        unbinder = ButterKnife.bind(this, view);

        // Paired with unregister in onDestroyView, so each view lifetime holds exactly one
        // registration.
        EventBus.getDefault().register(this);

        addChildFragment(R.id.layout_left, createMenuFragment());
        addChildFragment(R.id.layout_center, createCenterFragment());

        // The cast assumes the attached context is an Activity.
        drawerToggle = new ActionBarDrawerToggle((Activity) attachedContext,
                mDrawerLayout, R.string.open, R.string.close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                drawerOpen = false;
                if (menuFragment != null) {
                    // setRedPoint receives 0 when the user has state 5 or state 8, and -1
                    // otherwise. The open callback below applies the same rule.
                    boolean hasMyCardRedPoint = RedPointManager.getInstance().hasRedPoint(5)
                            || RedPointManager.getInstance().hasRedPoint(8);
                    menuFragment.setRedPoint(R.id.main_navi_mycard, hasMyCardRedPoint ? 0 : -1);
                }
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerOpen = true;
                if (menuFragment != null) {
                    boolean hasMyCardRedPoint = RedPointManager.getInstance().hasRedPoint(5)
                            || RedPointManager.getInstance().hasRedPoint(8);
                    menuFragment.setRedPoint(R.id.main_navi_mycard, hasMyCardRedPoint ? 0 : -1);
                }
            }
        };

        mDrawerLayout.addDrawerListener(drawerToggle);
    }

    public static DrawerFragment newInstance() {
        DrawerFragment fragment = new DrawerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * view must be a drawer child of mDrawerLayout. If that drawer is open it is closed; otherwise
     * it is opened.
     */
    public void toggleDrawer(View view) {
        if (mDrawerLayout.isDrawerOpen(view)) {
            mDrawerLayout.closeDrawer(view);
        } else {
            mDrawerLayout.openDrawer(view);
        }

    }

    /**
     * Every BaseEvent arrives here, but only a DrawerStatusEnvent has an effect, and it always
     * toggles the left pane.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof DrawerStatusEnvent) {
            toggleDrawer(layoutLeft);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.debug(BaseFragment.logTag, "DrawerFragment onDestoryView");

        // Undoes what initDrawer attached, so the next onCreateView can add the listener and
        // register again without duplicates.
        mDrawerLayout.removeDrawerListener(drawerToggle);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public FrameLayout getLayoutLeft() {
        return layoutLeft;
    }

    /**
     * Returns the last settled state recorded by the drawer callbacks. It is false before the
     * drawer has ever opened and does not change while the drawer is mid-slide.
     */
    public boolean isDrawerOpen(){
        return drawerOpen;
    }
}
