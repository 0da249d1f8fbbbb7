/*
 * Base for activities that wrap their layout in a shared toolbar frame. A layout is inflated into
 * a coordinator root, and its toolbar, title, middle, search, right-button and background views
 * are looked up into fields. The toolbar then becomes the support action bar, with a back button
 * that finishes the activity. Subclasses customize the frame through the show, hide and set
 * helpers. The required order is initContentView, then initToolbar, which calls setupListeners,
 * initView and onToolbarInitialized in that order; helpers called earlier find null fields.
 * refreshOnResume runs on every resume.
 */
package cn.telleto.android.digitize.activity;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import welderex.hub.ToastManager;
import welderex.hub.CommonUtils;
import welderex.hub.ViewTintUtil;
import welderex.hub.AppContext;
import welderex.hub.ToolbarDelegate;

import java.util.ArrayList;

public abstract class ToolbarActivity extends BaseActivity {

    protected CoordinatorLayout toolbarContainer;
    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    public TextView leftTitle;
    protected ImageView titleImage;
    private LinearLayout rightContainer;
    private FrameLayout middleView;
    public Button rightButton2, rightButton1;
    public TextView rightLongText;
    /**
     * Host for inflateLastRightView, which empties it before every inflate.
     */
    private LinearLayout lastRightContainer;
    public ImageView clearSearchButton;
    public EditText searchEdit;
    public RelativeLayout searchParent;
    public FrameLayout contentFrame;
    public SuperRecyclerView recyclerView;
    private TextView middleTitle;

    private ImageView mainBackground;

    /**
     * Last result of inflateMiddleView or inflateRightView; since inflate with a root returns that
     * root, this holds the container, not the new child.
     */
    private View inflatedView;

    private LinearLayout rightButtonContainer;

    private LinearLayout rightButton2Container;

    /**
     * Assigned only on the toolbar branch of setLayoutWithToolbar; it stays null for
     * showToolbarLayout, showListLayout and plain layouts.
     */
    public ToolbarDelegate toolbarDelegate;
    private View backSeparator;

    public ImageView rightNavigationIcon1, rightNavigationIcon2;

    public TabLayout tabLayout;
    /**
     * Read by initToolbar and setNavigationIconWhite to choose between white and the toolbar icon
     * colour when tinting the back icon.
     */
    private boolean whiteIcon = false;

    @Override
    protected void onResume() {
        // super runs first, then the subclass refresh, on every return to the foreground,
        // including the first start.
        super.onResume();
        refreshOnResume();
    }


    /**
     * Toolbar exposes no getter for its navigation button, so this searches the toolbar's views by
     * the navigation content description and returns the first match, or null when nothing
     * matches.
     */
    public static View findNavigationButton(Toolbar toolbar) {
        boolean noDesc = TextUtils.isEmpty(toolbar.getNavigationContentDescription());
        // With no description set, a temporary marker text is used so there is something to match;
        // the original empty state is restored below.
        String desc = noDesc ? "navigationIcon" : (String) toolbar.getNavigationContentDescription();
        toolbar.setNavigationContentDescription(desc);

        ArrayList<View> list = new ArrayList<>();
        toolbar.findViewsWithText(list, desc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

        View ret = list.size() > 0 ? list.get(0) : null;
        // 原本没有描述时还原为空
        if (noDesc) {
            toolbar.setNavigationContentDescription(null);
        }
        return ret;
    }

    /**
     * 仅使用toolbar,不需要其他
     */
    public void showToolbarLayout() {
        // Inflating against the content parent with attachToRoot false lets the XML root's layout
        // params resolve, and the whole window content is then replaced.
        ViewGroup contentFrameLayout = (ViewGroup) this.findViewById(android.R.id.content);
        ViewGroup customeToolbar = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_tool_bar_view,
                contentFrameLayout,
                false);
        initContentView(customeToolbar);
        getWindow().setContentView(customeToolbar);
        // The plain background colour is applied only when the config does not use a background
        // image.
        if (!getResources().getBoolean(R.bool.config_is_use_bg_image)) {
            mainBackground.setBackgroundColor(resolveColor(R.color.activity_bg_color));
        }
        initToolbar();
    }

    /**
     * Same flow as showToolbarLayout, but the layout also supplies the recycler view and its
     * empty-state views.
     */
    public void showListLayout() {
        ViewGroup contentFrameLayout = (ViewGroup) this.findViewById(android.R.id.content);
        ViewGroup customeToolbar = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_tool_bar_list_view,
                contentFrameLayout,
                false);
        initContentView(customeToolbar);
        recyclerView = customeToolbar.findViewById(R.id.toolbar_single_list_recycler);
        // 不拆分多点触控事件
        recyclerView.setMotionEventSplittingEnabled(false);
        // The three empty-state fields are assigned only here, and every other layout leaves them
        // null, which is why the empty-view setters check for null.
        emptyListMessage = recyclerView.getEmptyView().findViewById(R.id.tv_empty_list_msg);
        emptyListTitle = recyclerView.getEmptyView().findViewById(R.id.tv_empty_list_title);
        emptyListImage = recyclerView.getEmptyView().findViewById(R.id.tv_empty_list_img);
        getWindow().setContentView(customeToolbar);
        if (!getResources().getBoolean(R.bool.config_is_use_bg_image)) {
            mainBackground.setBackgroundColor(resolveColor(R.color.activity_bg_color));
        }
        initToolbar();
    }

    /**
     * Last hook of setup, called after initView on both the toolbar path and the plain-layout
     * path.
     */
    public abstract void onToolbarInitialized();

    /**
     * Must run after initContentView, because it uses toolbar, whiteIcon and the looked-up views.
     */
    public void initToolbar() {
        toolbar.setTitle(" ");

        setSupportActionBar(toolbar);
        // One config flag picks the style. With it set, a bitmap back image is scaled
        // centre-inside with 10 px top padding. Otherwise a vector icon is tinted white or the
        // toolbar icon colour depending on whiteIcon.
        if (getResources().getBoolean(R.bool.config_is_use_back_image)) {
            toolbar.setNavigationIcon(R.mipmap.back);
            ImageView navigationButton = (ImageView) findNavigationButton(toolbar);
            if (contentFrame != null) {
                // Toolbar height becomes 1.4 times the button height, for example 40 becomes 56;
                // this runs only when contentFrame is non-null.
                setToolbarHeight((int) (navigationButton.getLayoutParams().height * 1.4));
            }

            navigationButton.setPadding(0, 10, 0, 0);
            navigationButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_24dp);
            ImageView navigationButton = (ImageView) ToolbarActivity.findNavigationButton(toolbar);
            navigationButton.setPadding(0, 0, 0, 0);
            // Because this reads whiteIcon, calling setNavigationIconWhite before initToolbar
            // changes the initial tint.
            ViewTintUtil.with(this)
                    .colorRes(whiteIcon ? R.color.base_white : R.color.tool_bar_icon_color)
                    .drawable(toolbar.getNavigationIcon())
                    .tint()
                    .into(navigationButton);
        }

        toolbar.setBackgroundResource(R.color.toolbar_bg_color);
        // Default back behaviour; a subclass can replace it with setNavigationClickListener, for
        // example in onToolbarInitialized, which runs later.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolbarActivity.this.finish();
            }
        });
        // Listeners are set first, then initView, then onToolbarInitialized, so the last hook sees
        // views that are already initialized and wired.
        setupListeners();
        // 此时可以拿到view
        initView();
        onToolbarInitialized();
    }

    /**
     * 初始化各个view
     */
    public void initContentView(View customeToolbar) {
        toolbar = customeToolbar.findViewById(R.id.base_activity_toolbar);
        rightButton2Container = customeToolbar.findViewById(R.id.base_activity_right_btn_2);
        rightButtonContainer = customeToolbar.findViewById(R.id.base_activity_right_btn_container);
        rightButton1 = customeToolbar.findViewById(R.id.base_activity_right_btn_text);
        // 长文本按钮
        rightLongText = customeToolbar.findViewById(R.id.base_activity_right_long_text);
        // toolbar右侧按钮
        rightButton2 = customeToolbar.findViewById(R.id.base_activity_right_btn2_text);
        // toolbar居中标题图片
        titleImage = customeToolbar.findViewById(R.id.base_activity_title_image);

        toolbarContainer = customeToolbar.findViewById(R.id.toolbar_container);
        middleView = customeToolbar.findViewById(R.id.base_activity_middle_view);
        rightContainer = customeToolbar.findViewById(R.id.toolbar_right_container);
        appBarLayout = customeToolbar.findViewById(R.id.base_activity_appbar);
        lastRightContainer = customeToolbar.findViewById(R.id.base_activity_last_right);
        middleTitle = customeToolbar.findViewById(R.id.base_activity_middle_title);
        mainBackground = customeToolbar.findViewById(R.id.base_activity_main_bg);
        rightNavigationIcon1 = customeToolbar.findViewById(R.id.iv_activity_right_navigation_1);
        rightNavigationIcon2 = customeToolbar.findViewById(R.id.iv_activity_right_navigation_2);
        searchEdit = customeToolbar.findViewById(R.id.base_activity_middle_search);
        clearSearchButton = customeToolbar.findViewById(R.id.iv_edit_del);
        leftTitle = customeToolbar.findViewById(R.id.base_activity_left_title);
        searchParent = customeToolbar.findViewById(R.id.base_activity_middle_search_parent);
        tabLayout = customeToolbar.findViewById(R.id.base_activity_tab_layout);
        backSeparator = customeToolbar.findViewById(R.id.base_activity_back_seperater);
    }

    @Override
    public abstract void initView();

    public abstract void setupListeners();

    /**
     * Called from onResume every time the activity resumes.
     */
    public abstract void refreshOnResume();

    /**
     * 重写这个方法能改变setContentView的流程
     */
    @Override
    public void setContentView(int layoutResID) {
        setLayoutWithToolbar(layoutResID, true);
    }


    public void showTabLayout() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    public void hideAppBar() {
        appBarLayout.setVisibility(View.GONE);
    }

    public void showAppBar() {
        appBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets both heights directly. For example, a 1920 px display height and a 56 px toolbar leave
     * 1864 for contentFrame; this needs contentFrame to be non-null.
     */
    public void setToolbarHeight(int height) {
        toolbar.getLayoutParams().height = height;
        contentFrame.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels - height;
    }

    public int getNavigationButtonId() {
        return findNavigationButton(toolbar).getId();
    }


    /**
     * Only positive resource ids show the icon; 0 leaves visibility and image unchanged, but the
     * view is still returned so callers can attach listeners.
     */
    public ImageView setRightNavigationIcon1(@DrawableRes int navigationIcon) {
        if (navigationIcon > 0) {
            rightNavigationIcon1.setVisibility(View.VISIBLE);
            rightNavigationIcon1.setImageResource(navigationIcon);
        }
        return rightNavigationIcon1;
    }

    /**
     * Re-tints whatever drawable the icon already holds with a colour resource, so an icon must be
     * set first.
     */
    public ImageView loadRightNavigationIcon1(@ColorRes int becomeDrawableRes) {
        ViewTintUtil.with(this).drawable(rightNavigationIcon1.getDrawable())
                .colorRes(becomeDrawableRes).tint().into(rightNavigationIcon1);
        return rightNavigationIcon1;
    }

    public ImageView setRightNavigationIcon2(@DrawableRes int navigationIcon) {
        if (navigationIcon > 0) {
            rightNavigationIcon2.setVisibility(View.VISIBLE);
            rightNavigationIcon2.setImageResource(navigationIcon);
        }
        return rightNavigationIcon2;
    }

    public ImageView loadRightNavigationIcon2(@ColorRes int becomeDrawableRes) {
        ViewTintUtil.with(this).drawable(rightNavigationIcon2.getDrawable())
                .colorRes(becomeDrawableRes).tint().into(rightNavigationIcon2);
        return rightNavigationIcon2;
    }

    public void setTitleImage(@DrawableRes int imageRes) {
        titleImage.setImageResource(imageRes);
        titleImage.setVisibility(View.VISIBLE);
    }


    /**
     * Clearing the children first makes repeated calls replace the custom view instead of stacking
     * copies.
     */
    public void inflateLastRightView(@LayoutRes int layoutRid) {
        lastRightContainer.setVisibility(View.VISIBLE);
        lastRightContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutRid, lastRightContainer);
    }

    /**
     * The cast requires the toolbar to be a direct child of the AppBarLayout. Scroll plus
     * enter-always makes the toolbar scroll away with the content and return on any downward
     * scroll.
     */
    public void setToolbarScrollFlags() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    /**
     * Inflating without attaching and then calling addView returns the new view itself rather than
     * the app bar.
     */
    public View inflateAppBarView(@LayoutRes int resource) {
        View ret = LayoutInflater.from(this).inflate(resource, appBarLayout, false);
        appBarLayout.addView(ret);
        return ret;
    }

    /**
     * Like the other left-title setters, this blanks the toolbar's own title and shows the text in
     * leftTitle instead, here with the app-wide typeface.
     */
    public void setTitleSpanned(Spanned title) {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(resolveColor(R.color.base_white));
        Typeface myTypeface = AppContext.getInstance().getDefaultTypeface();
        leftTitle.setTypeface(myTypeface);
        leftTitle.setText(title);
        leftTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleTextWithColor(String title, @ColorInt int color) {
        toolbar.setTitle(null);
        toolbar.setTitleTextColor(color);
        Typeface myTypeface = AppContext.getInstance().getDefaultTypeface();
        leftTitle.setTypeface(myTypeface);
        leftTitle.setText(title);
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setTextColor(color);
    }

    public void setTitleWithTypeface(String title, Typeface typeface) {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(resolveColor(R.color.base_white));
        leftTitle.setTypeface(typeface);
        leftTitle.setText(title);
        leftTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the text as a ToastManager message anchored to the toolbar, passing white and black
     * colours, rather than as a title; it does nothing for empty text.
     */
    public void setToolbarTextStyled(String text) {
        if (!CommonUtils.isEmpty(text)) {
            ToastManager.getInstance()
                    .show(toolbar, text, resolveColor(R.color.base_white),
                            resolveColor(R.color.base_black));
        }
    }

    /**
     * Also hides the main background and paints the container in the same colour, so the area
     * around the toolbar matches.
     */
    public void setToolbarBackgroundColor(@ColorRes int color) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, color));
        mainBackground.setVisibility(View.GONE);
        toolbarContainer.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * The null check lets layouts without a middle view call this.
     */
    public void hideMiddleView() {
        if (middleView != null) {
            middleView.setVisibility(View.GONE);
        }
    }

    public void showMiddleView() {
        if (middleView != null) {
            middleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 空布局
     */
    private TextView emptyListMessage, emptyListTitle;
    private ImageView emptyListImage;

    public void setEmptyMessage(String message) {
        if (emptyListMessage != null) {
            emptyListMessage.setText(message);
            emptyListMessage.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyMessage() {
        if (emptyListMessage != null) {
            emptyListMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Each part is set and shown independently, and only if the current layout has it.
     */
    public void setEmptyView(String title, String msg, @DrawableRes int drawableRes) {
        if (emptyListMessage != null) {
            emptyListMessage.setText(msg);
            emptyListMessage.setVisibility(View.VISIBLE);
        }
        if (emptyListTitle != null) {
            emptyListTitle.setText(title);
            emptyListTitle.setVisibility(View.VISIBLE);
        }
        if (emptyListImage != null) {
            emptyListImage.setImageResource(drawableRes);
            emptyListImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the middle title for the search field. The middle container follows the flag, so
     * turning search off also hides any other middle content. The clear listener is installed only
     * when turning search on, and the field is returned so callers can attach watchers.
     */
    public EditText setSearchMode(boolean isSearch) {
        searchEdit.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        middleView.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        middleTitle.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        if (isSearch) {
            Typeface myTypeface = AppContext.getInstance().getDefaultTypeface();
            if (myTypeface != null) {
                searchEdit.setTypeface(myTypeface);
            }
            clearSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing happens only when there is text, and then the input method is shown
                    // again on the field.
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        searchEdit.setText("");
                        showInputMethod(searchEdit);
                    }
                }
            });
        }
        return searchEdit;
    }

    public void hideRightButton1AndMiddle() {
        rightButton1.setVisibility(View.GONE);
        middleView.setVisibility(View.GONE);
    }

    /**
     * Repeated calls add more children to middleView rather than replacing them.
     */
    public void inflateMiddleView(@LayoutRes int resource) {
        middleView.setVisibility(View.VISIBLE);
        inflatedView = getLayoutInflater().inflate(resource, middleView);
    }

    public void setMiddleTitle(String title) {
        middleView.setVisibility(View.VISIBLE);
        middleTitle.setVisibility(View.VISIBLE);
        middleTitle.setText(title);
    }

    public void setMiddleTitleWithColor(String title, @ColorRes int color) {
        middleView.setVisibility(View.VISIBLE);
        middleTitle.setVisibility(View.VISIBLE);
        middleTitle.setText(title);
        middleTitle.setTextColor(resolveColor(color));
    }

    public void setTitleResource(int titleRid) {
        setTitleText(getString(titleRid));
    }

    public void setTitleText(String title) {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(resolveColor(R.color.base_white));
        leftTitle.setText(title);
        leftTitle.setVisibility(View.VISIBLE);
    }

    public void setSubtitle(String subText) {
        toolbar.setSubtitle(subText);
    }

    public void setSubtitleWithColor(String subText, int color) {
        toolbar.setSubtitle(subText);
        toolbar.setSubtitleTextColor(color);
    }

    /**
     * Removes the navigation icon and the separator, so the screen has no back button and only the
     * left text.
     */
    public TextView setLeftTitle(String text) {
        toolbar.setNavigationIcon(null);
        toolbar.setTitle("");
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(text);
        backSeparator.setVisibility(View.GONE);
        return leftTitle;
    }


    /**
     * Hides both text buttons; because inflate attaches to rightContainer, the returned view is
     * that container.
     */
    public View inflateRightView(@LayoutRes int rightView) {
        rightButton1.setVisibility(View.GONE);
        rightButton2.setVisibility(View.GONE);
        inflatedView = getLayoutInflater().inflate(rightView, rightContainer);
        return inflatedView;
    }

    /**
     * Hides the title image so the custom view does not overlap it; views accumulate across calls.
     */
    public void addCenterCustomView(View view) {
        middleView.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        middleView.addView(view);
    }

    public void addRightCustomView(View view) {
        rightButton1.setVisibility(View.GONE);
        rightButton2.setVisibility(View.GONE);
        rightContainer.addView(view);
    }

    @Override
    public void initData() {
    }

    /**
     * Uses a transparent background with text in toolbar_bg_color, and shows the button through
     * its container.
     */
    public void setRightButton2Spanned(Spanned displayCount) {
        rightButton2Container.setVisibility(View.VISIBLE);
        rightButton2.setBackgroundResource(R.color.base_transparent);
        rightButton2.setText(displayCount);
        rightButton2.setTextColor(resolveColor(R.color.toolbar_bg_color));
    }

    public void setRightButton1Spanned(Spanned text) {
        rightButtonContainer.setVisibility(View.VISIBLE);
        rightButton1.setBackgroundResource(R.color.base_transparent);
        rightButton1.setText(text);
        rightButton1.setTextColor(resolveColor(R.color.toolbar_bg_color));
    }

    /**
     * The colour is a resource id resolved with ContextCompat, and the text goes through
     * CommonUtils.fromHtml; the container is shown as well.
     */
    public void setRightButton2TextWithColor(int color, String displayCount) {
        rightButton2.setTextColor(ContextCompat.getColor(this, color));
        rightButton2.setText(CommonUtils.fromHtml(displayCount));
        setRightButton2Visible(true);
    }

    /**
     * Shows the container but leaves rightButton1's own visibility unchanged.
     */
    public void setRightContainerText(@ColorRes int color, String displayCount) {
        rightButtonContainer.setVisibility(View.VISIBLE);
        rightButton1.setTextColor(ContextCompat.getColor(this, color));
        rightButton1.setText(CommonUtils.fromHtml(displayCount));
    }

    public void setRightButton1TextWithColor(@ColorRes int color, @StringRes int msg) {
        rightButtonContainer.setVisibility(View.VISIBLE);
        rightButton1.setTextColor(resolveColor(color));
        rightButton1.setText(CommonUtils.fromHtml(getString(msg)));
    }

    /**
     * Unlike its siblings, this skips CommonUtils.fromHtml and sets the string as is.
     */
    public void setRightButton2Text(@ColorRes int color, @StringRes int msg) {
        rightButton2.setTextColor(resolveColor(color));
        rightButton2.setText(getString(msg));
        setRightButton2Visible(true);
    }

    /**
     * Makes the button visible but not its container, so setRightButton2Visible(true) may also be
     * needed.
     */
    public void setRightButton2ClickListener(View.OnClickListener clickListener) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setOnClickListener(clickListener);
    }

    public void setRightButton1Background(int backgroundRid) {
        rightButton1.setBackgroundResource(backgroundRid);
        rightButton1.setVisibility(View.VISIBLE);
    }

    public void hideRightButton2() {
        rightButton2.setVisibility(View.GONE);
    }

    public void showRightButton2() {
        rightButton2.setVisibility(View.VISIBLE);
    }

    /**
     * Controls only the container; the button shows only when both it and the container are
     * visible.
     */
    public void setRightButton2Visible(boolean visible) {
        if (visible) {
            rightButton2Container.setVisibility(View.VISIBLE);
        } else {
            rightButton2Container.setVisibility(View.GONE);
        }
    }

    public void setRightButton2Background(@DrawableRes int bkgType) {
        rightButton2.setBackgroundResource(bkgType);
        setRightButton2Visible(true);
    }

    /**
     * The button is shown only if it already has text, but the listener is attached either way.
     */
    public void setRightButton1ClickListener(View.OnClickListener clickListener) {
        if (!CommonUtils.isEmpty(rightButton1.getText().toString())) {
            rightButton1.setVisibility(View.VISIBLE);
        }
        rightButton1.setOnClickListener(clickListener);
    }

    public void hideRightButtonContainer() {
        rightButtonContainer.setVisibility(View.GONE);
    }

    public void showRightButtonContainer() {
        rightButtonContainer.setVisibility(View.VISIBLE);
    }

    public void hideLastRightContainer() {
        lastRightContainer.setVisibility(View.GONE);
    }

    public void setRightLongText(@ColorRes int color, String msg) {
        rightLongText.setVisibility(View.VISIBLE);
        rightLongText.setTextColor(resolveColor(color));
        rightLongText.setText(CommonUtils.fromHtml(msg));
    }

    /**
     * Same rule as setRightButton1ClickListener: the view is shown only when it has text.
     */
    public void setRightLongTextClickListener(View.OnClickListener clickListener) {
        if (!CommonUtils.isEmpty(rightLongText.getText().toString())) {
            rightLongText.setVisibility(View.VISIBLE);
        }
        rightLongText.setOnClickListener(clickListener);
    }

    /**
     * Stores the flag for later initToolbar calls, and re-tints right away only when the vector
     * back icon is in use.
     */
    public void setNavigationIconWhite(boolean isWhite) {
        whiteIcon = isWhite;
        if (!getResources().getBoolean(R.bool.config_is_use_back_image)) {
            ImageView back = (ImageView) findNavigationButton(toolbar);
            ViewTintUtil.with(this)
                    .colorRes(this.whiteIcon ? R.color.base_white : R.color.tool_bar_icon_color)
                    .drawable(toolbar.getNavigationIcon())
                    .tint()
                    .into(back);
        }
    }

    public boolean isNavigationIconWhite() {
        return whiteIcon;
    }

    /**
     * Replaces the icon without the tint or padding that initToolbar applies.
     */
    public void setNavigationIconResource(@DrawableRes int backRid) {
        toolbar.setNavigationIcon(backRid);
    }

    /**
     * Sets the icon, scales it centre-inside, uses 1 px padding and no background, and centres it
     * through its toolbar layout gravity.
     */
    public void setCenteredNavigationIcon(@DrawableRes int backRid) {
        toolbar.setNavigationIcon(backRid);
        ((ImageView) findNavigationButton(toolbar)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageView back = (ImageView) findNavigationButton(toolbar);
        back.setPadding(1, 1, 1, 1);
        back.setBackgroundDrawable(null);
        // Toolbar.LayoutParams extends ActionBar.LayoutParams, so the cast result fits this type,
        // and reassigning the params makes the toolbar lay the button out again.
        ActionBar.LayoutParams layoutParams = (Toolbar.LayoutParams) back.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        back.setLayoutParams(layoutParams);
    }


    public void setNavigationClickListener(View.OnClickListener clickListener) {
        toolbar.setNavigationOnClickListener(clickListener);
    }

    /**
     * Tints the current navigation icon with a colour resource; the icon must already be set.
     */
    public void setNavigationIconLoaded(@ColorRes int backRid) {
        ImageView back = (ImageView) findNavigationButton(toolbar);
        ViewTintUtil.with(this)
                .colorRes(backRid)
                .drawable(toolbar.getNavigationIcon())
                .tint()
                .into(back);
    }


    /**
     * The container takes the drawable, and the toolbar itself becomes transparent so that
     * drawable shows through.
     */
    public void setTransparentToolbar(@DrawableRes int bkgr) {
        setToolbarContainerBackground(bkgr);
        mainBackground.setVisibility(View.GONE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.base_transparent));
    }

    /**
     * Despite the parameter name, setBackgroundResource accepts any drawable or colour resource.
     */
    public void setToolbarContainerBackground(int color) {
        toolbarContainer.setBackgroundResource(color);
    }

    public void setLayoutWithToolbar(@LayoutRes int layoutId, boolean hasToolbar) {
        if (!hasToolbar) {
            // Plain layout path: initToolbar is skipped, so setupListeners is never called here
            // and toolbar fields stay unset.
            super.setContentView(layoutId);
            // 此时可以拿到view
            initView();
            onToolbarInitialized();
        } else {
            toolbarDelegate = new ToolbarDelegate(this, layoutId);
            toolbar = toolbarDelegate.getToolbar();
            CoordinatorLayout contentView = toolbarDelegate.getRootLayout();
            // The argument is a View, so this resolves to the View overload rather than the int
            // override above and does not loop back.
            setContentView(contentView);
            // Reassigns toolbar by id from the delegate's root, along with every other frame view.
            initContentView(contentView);
            if (!getResources().getBoolean(R.bool.config_is_use_bg_image)) {
                mainBackground.setBackgroundColor(resolveColor(R.color.activity_bg_color));
            }
            initToolbar();
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
