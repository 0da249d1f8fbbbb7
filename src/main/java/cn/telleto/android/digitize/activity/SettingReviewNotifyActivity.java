/*
 * Manages the lesson review reminder: a switch turns the reminder on or off, and a time row shows
 * the saved time only while the reminder is on. Tapping the row opens SettingNumDialog, loaded
 * with the saved time range; confirming saves the new time, reschedules the reminder alarm
 * (ServiceController, as the switch does), starts a sync and redraws the row.
 * reviewNotifyEnabled mirrors the saved flag so the row's visibility can be set without reading
 * UserSettings again. Views are looked up by hand in initView, so they stay null before it runs.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.SettingNumDialog;
import cn.telleto.android.digitize.view.SlipButton;

import welderex.hub.ServiceController;
import welderex.hub.SyncHelper;
import welderex.hub.ToastManager;
import welderex.hub.UserSettings;

public class SettingReviewNotifyActivity extends ToolbarActivity {
    private SlipButton openReviewSwitch;
    private View lessonNotifyTimeView;
    private TextView lessonNotifyTimeText;
    /**
     * Local copy of the saved review flag; refreshLessonNotifyTime reads it to decide whether the
     * time row is visible.
     */
    private boolean reviewNotifyEnabled=false;
    private SettingNumDialog numDialog;

    /**
     * Needs numDialog, which initView creates, so the time row's listener is attached only after
     * the dialog exists.
     */
    private void showNumDialog() {
        numDialog.show();
        String lessonTime = UserSettings.getInstance().getLessonNotifyTime();
        // The saved time is pushed into the dialog after show(), so it opens on the current range.
        numDialog.setSelectedRange(lessonTime);
        // The callback is replaced on every opening, so only the latest listener answers.
        numDialog.setCallback(new SettingNumDialog.OnNumSelectedListener() {
            @Override
            public void onConfirm(String timeStr) {
                // The time is saved before syncing, so the sync carries the new value, and the row
                // is redrawn from the saved setting.
                UserSettings.getInstance().setLessonNotifyTime(timeStr);
                ServiceController.setEnabled(UserSettings.getInstance().isNotificationEnabled());
                SyncHelper.sync(SettingReviewNotifyActivity.this);
                refreshLessonNotifyTime();
            }

            @Override
            public void onInvalidRange() {
                ToastManager.getInstance().show(getString(R.string.erro_setting));
            }

            @Override
            public void onControlClick() {
            }
        });
    }

    /**
     * Always sets the text, even when the row is hidden, so the row is up to date when it appears
     * again.
     */
    private void refreshLessonNotifyTime() {
        String lessonTime = UserSettings.getInstance().getLessonNotifyTime();
        lessonNotifyTimeText.setText(lessonTime);
        if(reviewNotifyEnabled) {
            lessonNotifyTimeView.setVisibility(View.VISIBLE);
        }else{
            lessonNotifyTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupListeners() {
        setTitleText(getString(R.string.setting_notify_lesson));
    }

    @Override
    public void initView() {
        // The flag is read before the switch is set, so both start from the saved value.
        reviewNotifyEnabled = UserSettings.getInstance().isReviewNotifyEnabled();
        openReviewSwitch = (SlipButton) this.findViewById(R.id.open_review_notify);
        lessonNotifyTimeView = this.findViewById(R.id.lesson_notify_time_view);
        lessonNotifyTimeText = (TextView) this.findViewById(R.id.lesson_notify_time_text_view);

        openReviewSwitch.setChecked(reviewNotifyEnabled);
        openReviewSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                reviewNotifyEnabled = !reviewNotifyEnabled;
                UserSettings.getInstance().setReviewNotifyEnabled(reviewNotifyEnabled);
                ServiceController.setEnabled(UserSettings.getInstance().isNotificationEnabled());
                refreshLessonNotifyTime();
            }
        });
        refreshLessonNotifyTime();

        // Made once and reused by every showNumDialog call; a tap outside the dialog closes it.
        numDialog = new SettingNumDialog(this, R.style.MyDialog);
        numDialog.setCanceledOnTouchOutside(true);
        lessonNotifyTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNumDialog();
            }
        });
    }

    @Override
    public void refreshOnResume() {
    }

    @Override
    public void onToolbarInitialized() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_lesson_notify);
    }

    @Override
    protected void onDestroy() {
        // A dialog still open when the activity is destroyed is closed first, so its window does
        // not outlive the activity.
        if (numDialog != null && numDialog.isShowing()) {
            numDialog.dismiss();
        }
        numDialog = null;
        super.onDestroy();
    }
}
