/*
 * Shows a centered progress dialog for downloading an app update, then lets the user install the
 * downloaded APK. The constructor inflates the layout and binds its views straight away, so
 * setMessage and updateProgress work before show, while onCreate only attaches that already-built
 * view. Callers pass download percentages to updateProgress, and reaching 100 swaps the spinner
 * for an install button. The bottom button either cancels or exits the app, as chosen once by
 * forceExit at construction.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.service.DictService;

import com.welderex.framework.api.WelderexAppMarketApi;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import welderex.hub.ApkPaths;
import welderex.hub.AppUrls;
import welderex.hub.CommonUtils;

public class UpgradeDialog extends AppCompatDialog {

    private final Context context;

    @BindView(R.id.iv_upgrade_dialog_msg)
    TextView ivUpgradeDialogMsg;
    @BindView(R.id.ftv_upgrade_progress)
    TextView ftvUpgradeProgress;
    @BindView(R.id.rl_study_item_lock_content)
    FrameLayout rlStudyItemLockContent;
    @BindView(R.id.iv_upgrade_dialog_cancle)
    Button ivUpgradeDialogCancle;
    @BindView(R.id.ll_study_index_dialog_content)
    LinearLayout llStudyIndexDialogContent;
    @BindView(R.id.view_study_dialog_content)
    RelativeLayout viewStudyDialogContent;
    @BindView(R.id.iv_upgrade_dialog_install)
    Button ivUpgradeDialogInstall;
    @BindView(R.id.cpb_upgrade_progress)
    CircularProgressBar cpbUpgradeProgress;
    private View contentView;
    public String targetVersion;
    public boolean forceExit = false;

    public UpgradeDialog(Context context, boolean forceExit) {
        super(context, R.style.MyDialog);
        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated here rather than in onCreate so the bound fields exist before the dialog is
        // first shown; onCreate later attaches this same view.
        contentView = mLayoutInflater.inflate(R.layout.dialog_upgrade, null);
        ButterKnife.bind(this, contentView);

        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Back presses and outside taps are ignored, so the bottom button or a call to
        // dismissIfShowing is the only way to close it.
        setCancelable(false);

        this.forceExit = forceExit;

        if (forceExit) {
            ivUpgradeDialogCancle.setText(context.getString(R.string.exit_app));
            ivUpgradeDialogCancle.setOnClickListener(v -> onExitAppClick(context, v));
        } else {
            ivUpgradeDialogCancle.setText(context.getString(R.string.cancle));
            ivUpgradeDialogCancle.setOnClickListener(v -> onCancelClick(context, v));
        }

    }

    /**
     * Exit path: closes the dialog, stops DictService, then asks the application to release its
     * resources.
     */
    private void onExitAppClick(Context context, View v) {
        dismissIfShowing();
        context.stopService(new Intent(context, DictService.class));
        DigitizeApplication.getInstance().shutdownResources();
    }

    /**
     * Unlike the exit path, this leaves application resources alone after stopping DictService.
     */
    private void onCancelClick(Context context, View v) {
        dismissIfShowing();
        context.stopService(new Intent(context, DictService.class));
    }

    public void dismissIfShowing() {
        if (this.isShowing() && context != null) {
            dismiss();
        }
    }

    /**
     * Returns this so it can be chained after the constructor; a null or empty message hides the
     * message view instead of showing blank text.
     */
    public UpgradeDialog setMessage(String message){
        if (TextUtils.isEmpty(message)){
            ivUpgradeDialogMsg.setVisibility(View.GONE);
        } else {
            ivUpgradeDialogMsg.setText(CommonUtils.fromHtml(message));
        }
        return this;
    }

    public void showIfNotShowing() {
        if (this.isShowing() == false && context != null) {
            show();
        }
    }

    /**
     * Expects a percentage: 42 shows "42%". Only exactly 100 switches to the finished state, so
     * any other value just updates the number.
     */
    public void updateProgress(int progress) {
        ftvUpgradeProgress.setText(String.valueOf(progress + "%"));
        if (progress == 100) {
            ivUpgradeDialogMsg.setText(R.string.download_apk_finish);
            ivUpgradeDialogInstall.setVisibility(View.VISIBLE);
            cpbUpgradeProgress.setVisibility(View.GONE);
            ivUpgradeDialogInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The install target is the download directory joined with the fixed APK file
                    // name, so the download must have written the file to that path.
                    WelderexAppMarketApi.Companion.installApkWithConfirmation(AppUrls.getDownloadDir() + ApkPaths.APK_FILE_NAME, null);
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(contentView);
    }
}
