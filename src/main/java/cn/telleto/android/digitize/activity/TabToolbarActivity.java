/*
 * Adds a two- to four-option tab switcher to ToolbarActivity's app bar, placed at either the
 * centre or the right slot. Every add method builds a fresh ToolbarTabView, fills in its texts and
 * change listener, and hands it to the inherited custom-view slot. It keeps only the newest one in
 * tabView. hideTabView and setTabStyle act on that field afterwards, so they do nothing until one
 * add method has run.
 */
package cn.telleto.android.digitize.activity;

import android.view.LayoutInflater;
import android.view.View;

import cn.telleto.android.digitize.view.ToolbarTabView;

/**
 * 描述: 在{@link ToolbarActivity}的基础上，添加了自定义Tab切换控件的支持<p/>
 */
public abstract class TabToolbarActivity extends ToolbarActivity {

    /**
     * Holds only the most recently added switcher and stays null until an add method runs. An
     * earlier switcher is not removed here when a new one is built, so calling two add methods
     * leaves this field pointing at the second one only.
     */
    public ToolbarTabView tabView;

    @Override
    public View inflateAppBarView(int layoutResId) {
        // Passing appBarLayout as parent with attachToRoot false lets the root take layout params
        // from the app bar without attaching it yet. The explicit addView below then attaches it
        // exactly once.
        View view = LayoutInflater.from(this).inflate(layoutResId, appBarLayout, false);
        appBarLayout.addView(view);
        return view;
    }

    public void hideTabView() {
        // The null check lets this be called safely from screens that never added a tab.
        if (tabView != null) {
            tabView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加中间的Tab切换
     */
    public void addCenterTab(String leftTxt, String rightTxt, ToolbarTabView.OnTabChangeListener listener) {
        // Reassigning the field here drops the reference to any switcher built by an earlier add
        // call.
        tabView = new ToolbarTabView(this, 1);
        tabView.setLeftText(leftTxt);
        tabView.setRightText(rightTxt);
        tabView.setTabChangeListener(listener);
        addCenterCustomView(tabView);
    }

    /**
     * 添加中间Tab切换 且可以自定义touch事件
     */
    public void addCenterTabWithTouch(String leftTxt, String rightTxt,
                                      ToolbarTabView.OnTabChangeListener listener,
                                      View.OnTouchListener touchListener) {
        tabView = new ToolbarTabView(this, 1);
        tabView.setLeftText(leftTxt);
        tabView.setRightText(rightTxt);
        // The touch listener is set before the view is attached. It is the only difference from
        // addCenterTab, so caller code can intercept touches on the whole switcher.
        tabView.setOnTouchListener(touchListener);
        tabView.setTabChangeListener(listener);
        addCenterCustomView(tabView);
    }

    /**
     * 添加两个选项中间有两行的Tab切换
     *
     * @param middleTxt 中间标题
     */
    public void addCenterTabWithTwoLines(String leftTxt, String middleTxt, String rightTxt,
                                         ToolbarTabView.OnTabChangeListener listener) {
        tabView = new ToolbarTabView(this, 1);
        // The mode is set before the texts, as in the other multi-line variants, and the middle
        // text is only supplied in modes 3 and 4.
        tabView.setTabMode(3);
        tabView.setLeftText(leftTxt);
        tabView.setRightText(rightTxt);
        tabView.setMiddleText(middleTxt);
        tabView.setTabChangeListener(listener);
        addCenterCustomView(tabView);
    }

    /**
     * 添加右边的Tab切换
     */
    public void addRightTab(String leftTxt, String rightTxt,
                            ToolbarTabView.OnTabChangeListener listener) {
        tabView = new ToolbarTabView(this, 1);
        // Mode 2 is used only by the two-option right-hand variant; the centre two-option variants
        // leave the mode at whatever the constructor set.
        tabView.setTabMode(2);
        tabView.setLeftText(leftTxt);
        tabView.setRightText(rightTxt);
        tabView.setTabChangeListener(listener);
        addRightCustomView(tabView);
    }

    /**
     * 添加两个选项中间有两行的Tab切换
     *
     * @param middleTxt 中间标题
     */
    public void addRightTabWithTwoLines(String leftTxt, String middleTxt, String rightTxt,
                                        ToolbarTabView.OnTabChangeListener listener) {
        tabView = new ToolbarTabView(this, 1);
        tabView.setTabMode(3);
        tabView.setLeftText(leftTxt);
        tabView.setRightText(rightTxt);
        tabView.setMiddleText(middleTxt);
        tabView.setTabChangeListener(listener);
        addRightCustomView(tabView);
    }


    /**
     * 添加三个选项的tab，选项的中间包含两行字符
     */
    public void addRightTabWithThreeLines(String leftTxt, String middleTxt, String middleTxt2,
                                          String rightTxt, ToolbarTabView.OnTabChangeListener listener) {
        tabView = new ToolbarTabView(this, 1);
        // Mode 4 is the only one that also receives a second middle text, giving three selectable
        // options.
        tabView.setTabMode(4);
        tabView.setLeftText(leftTxt);
        tabView.setRightText(rightTxt);
        tabView.setMiddleText(middleTxt);
        tabView.setMiddle2Text(middleTxt2);
        tabView.setTabChangeListener(listener);
        addRightCustomView(tabView);
    }

    /**
     * 设置Tab选中状态
     */
    public void setTabStyle(int style) {
        // Ignored silently when no switcher exists, so tab selection must happen after an add
        // method.
        if (tabView == null) {
            return;
        }

        // The style value is passed straight to selectTab with no range check here.
        tabView.selectTab(style);
    }
}
