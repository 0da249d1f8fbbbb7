/*
 * Shared base for the app's fragments: it keeps the host Context captured in onAttach and uses it
 * for the soft keyboard, the loading dialog, activity results, resources and colours. Several
 * methods cast that context to BaseActivity to reach its audio player and wave dialog. The
 * lifecycle hooks pair an Analytics page start in onResume with a page end in onPause, fetch the
 * audio player again on every resume, and dismiss the loading dialog on pause and when the view is
 * destroyed. Child fragments are swapped inside one container by hiding the previous one, and
 * currentFragment tracks the last fragment shown.
 */
package cn.telleto.android.digitize.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.soldedor.audiorecoder.DigitAudio;
import cn.soldedor.ui.dialog.LoadingDialog;
import cn.soldedor.ui.dialog.WaveDialog;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.Analytics;
import welderex.hub.AppContext;

/**
 * Fragment基础类，主要完成每个界面中的各种基础操作
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Static, so one value is shared by every fragment instance; onAttach resets it to
     * "BaseFragment", so every subclass reports that same page name to Analytics unless it changes
     * the value after attaching.
     */
    public static String logTag = BaseFragment.class.getSimpleName();
    /**
     * Owned by this fragment; it stays non-null from showLoadingDialog until a dismiss that
     * happens while the dialog is visible.
     */
    private   LoadingDialog loadingDialog;

    /**
     * Set in onAttach and never cleared here; the methods that cast it to Activity or BaseActivity
     * assume the host is of that type and fail with ClassCastException otherwise.
     */
    public Context attachedContext;
    protected DigitAudio digitAudio;
    /**
     * Last fragment passed to switchFragment; while it is null, the next switch only adds and
     * hides nothing.
     */
    public Fragment currentFragment;

    public void hideKeyboard(EditText editText) {
        // Needs the fragment to be attached, because attachedContext is not null-checked here.
        InputMethodManager inputMgr = (InputMethodManager) attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr.isActive()) {
            inputMgr.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
        // Cleared, also for a dialog the user cancelled, so the next showLoadingDialog builds a new
        // dialog carrying the new message.
        loadingDialog = null;
    }

    public void setActivityResultCode(int resultCode) {
        if (attachedContext != null) {
            ((Activity) attachedContext).setResult(resultCode);
        }
    }

    public void setActivityResultWithIntent(int resultCode, Intent intent) {
        if (attachedContext != null) {
            ((Activity) attachedContext).setResult(resultCode, intent);
        }
    }

    public void showKeyboard(View editText) {

        InputMethodManager inputMgr = (InputMethodManager) attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(editText, 0);
    }

    /**
     * 带有文字的进度条
     *
     * @param message
     */
    public void showLoadingDialog(String message, boolean canCancel) {
        // Any previous dialog is dismissed and released, so the new one carries the requested
        // message.
        dismissLoadingDialog();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(attachedContext, R.style.MyDialog, true, message);
        }
        loadingDialog.setCancelable(canCancel);
        loadingDialog.showDialog();
    }

    /**
     * changes current content fragment into new one
     * @param containerId
     * @param fragment
     */
    public void switchFragment(int containerId, Fragment oldFragment, Fragment fragment, boolean addToBackStack) {
        FragmentManager localFragmentManager = this.getChildFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();

        // On the first switch the fragment is just added: oldFragment is ignored and no back-stack
        // entry is made, even when addToBackStack is true.
        if (currentFragment == null) {
            currentFragment = fragment;
            localFragmentTransaction.add(containerId, fragment);
        } else {
            currentFragment = fragment;
            // A fragment not yet in the child manager is added; one that is already added is only
            // shown again, so it keeps its state.
            if (!fragment.isAdded()) {
                localFragmentTransaction.hide(oldFragment).add(containerId, fragment);
                if (addToBackStack) {
                    localFragmentTransaction.addToBackStack(null);
                }
            } else {
                localFragmentTransaction.hide(oldFragment).show(fragment);
                if (addToBackStack) {
                    localFragmentTransaction.addToBackStack(null);
                }
            }
        }
        // commitAllowingStateLoss lets the switch run even after the state has been saved, but the
        // change is lost if that saved state is later restored.
        localFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;

        logTag = BaseFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        // Dismissing the dialog here keeps it from outliving the fragment's view.
        if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the Analytics page opened in onResume, using whatever tag is current at that
        // moment.
        Analytics.getInstance().onPageEnd(logTag);

        // Does nothing when no dialog is showing.
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so digitAudio follows the host's current player; this throws
        // ClassCastException if the host is not a BaseActivity.
        digitAudio = ((BaseActivity) attachedContext).getAudioPlayer();

        Analytics.getInstance().onPageStart(logTag);
    }

    public void addChildFragment(int containerId, Fragment fragment) {
        FragmentManager localFragmentManager = this.getChildFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
        localFragmentTransaction.add(containerId, fragment);
        localFragmentTransaction.commitAllowingStateLoss();
    }

    public void finishActivity() {
        if (attachedContext != null) {
            ((Activity) attachedContext).finish();
        }
    }

    public Resources getAppResources() {
        if (attachedContext != null)
            return attachedContext.getResources();
        else {
            // Before onAttach, while attachedContext is still null, resources come from the
            // app-wide context instead.
            return AppContext.getInstance().getContext().getResources();
        }
    }


    public void resetActivityState() {
        ((BaseActivity) attachedContext).dismissWaveDialog();
    }

    public boolean isLoadingDialogShowing(){
         return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showLoadingById(int id){
        // Resolves the string resource, then shows a loading dialog that cannot be cancelled.
        showLoading(getString(id));
    }

    public void showLoading(String msg){
        showLoadingDialog(msg, false);
    }
    /**
     * show loading dialog in activity
     * @param msg
     */
    public void showActivityMessage(String msg){
        ((BaseActivity) attachedContext).showWaveDialog(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取某种资源颜色
     * @param resId
     * @return
     */
    public int getThemeColor(int resId) {
        // Resolves the colour against the attached context, so the fragment must be attached.
        return ContextCompat.getColor(attachedContext, resId);
    }

    /**
     * 获取等待框
     *
     * @return
     */
    public WaveDialog getWaveDialog() {
        return ((BaseActivity) attachedContext).getWaveDialog();
    }

}
