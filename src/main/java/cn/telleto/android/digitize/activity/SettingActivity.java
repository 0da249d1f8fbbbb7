/*
 * Builds the settings screen: it shows or hides each setting row according to resource flags and
 * the app environment, restores every control from UserSettings, and wires listeners that write
 * changes back to UserSettings and start the matching side effect. Side effects include starting
 * or stopping DevModeManager, toggling ServiceController, logging out, or opening another screen.
 * Cache clearing takes two dialogs: a bottom list where a row sets the shared selectedIndex, then
 * a confirm dialog chosen from that index. Views are bound by ButterKnife, so every @BindView
 * field is null until binding has run.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.lua.html.AndroidLuaTool;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CacheClearDialog;
import cn.telleto.android.digitize.view.CardDialog;
import cn.telleto.android.digitize.view.SlipButton;
import cn.telleto.android.digitize.view.ViewSettingItemComplex;
import cn.telleto.android.digitize.view.ViewSettingItemSimple;

import com.welderex.account.api.WelderexAccountModuleApi;
import com.welderex.policy.api.WelderexUserPolicyApi;

import welderex.hub.ServiceController;
import welderex.hub.CacheTypeAdapter;
import welderex.hub.Analytics;
import welderex.hub.UserSettings;
import welderex.hub.AppUrls;
import welderex.hub.AppContext;
import welderex.hub.UserManager;
import welderex.hub.DevModeManager;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hooks such as setupListeners, initView, onToolbarInitialized and refreshOnResume come from
 * ToolbarActivity; this class only fills them in.
 */
public class SettingActivity extends ToolbarActivity {
    @BindView(R.id.def_left)
    RadioButton leftButton;
    @BindView(R.id.def_middle)
    RadioButton middleButton;
    @BindView(R.id.def_right)
    RadioButton rightButton;
    @BindView(R.id.setting_dev_mode)
    ViewSettingItemComplex devModeComplex;
    @BindView(R.id.setting_font_size)
    ViewSettingItemSimple setFontSimple;
    @BindView(R.id.setting_notification)
    ViewSettingItemComplex notificationComplex;
    @BindView(R.id.setting_notify_lesson)
    ViewSettingItemSimple lessonNotifySimple;
    @BindView(R.id.setting_clear_cache)
    ViewSettingItemSimple clearCacheSimple;
    @BindView(R.id.setting_account_exit)
    TextView settingAccountExit;
    @BindView(R.id.def_type_group)
    RadioGroup defGroup;
    @BindView(R.id.setting_def_type_layout)
    RelativeLayout setting_def_type_layout;
    @BindView(R.id.setting_offline_ciku)
    ViewSettingItemSimple settingOfflineCiku;
    @BindView(R.id.setting_httpdns)
    ViewSettingItemSimple settingHttpdns;
    /**
     * Row picked in the cache-type list, read when its positive button is pressed; it is not reset
     * when the dialog is reopened, so a new dialog begins with the last choice.
     */
    public int selectedIndex = 0;

    /**
     * Checks exactly one of the three radio buttons for style 0, 1 or 2; any other value leaves
     * all three as they were.
     */
    private void updateDefStyle(int id) {
        switch (id) {
            case 0:
                leftButton.setChecked(true);
                middleButton.setChecked(false);
                rightButton.setChecked(false);
                break;
            case 1:
                leftButton.setChecked(false);
                middleButton.setChecked(true);
                rightButton.setChecked(false);
                break;
            case 2:
                leftButton.setChecked(false);
                middleButton.setChecked(false);
                rightButton.setChecked(true);
                break;
        }
    }

    /**
     * The list of cache types is drawn by CacheTypeAdapter; this method only records the tapped
     * row and hands it on to the confirm step.
     */
    private void showClearCacheDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.MyDialog);
        View user_fir_layout = View.inflate(this, R.layout.dialog_list, null);
        final RecyclerView recyclerView = (RecyclerView) user_fir_layout.findViewById(R.id.dialog_list);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        final CacheTypeAdapter adapter = new CacheTypeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position of the tapped row view becomes the selection;
                // notifyDataSetChanged makes every row redraw so the adapter can show the new
                // choice.
                int newPosition = recyclerView.getChildAdapterPosition(v);
                selectedIndex = newPosition;
                adapter.notifyDataSetChanged();
            }
        });
        TextView textView = user_fir_layout.findViewById(R.id.notice_positive);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list dialog closes before the confirm dialog opens, so the two are never on
                // screen together.
                bottomDialog.dismiss();
                showClearCacheConfirm(selectedIndex);
            }
        });
        TextView cancleTextView = user_fir_layout.findViewById(R.id.notice_cancle);
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // The content view is set after show(), on the dialog that is already visible.
        bottomDialog.show();
        bottomDialog.setContentView(user_fir_layout);
    }

    /**
     * Maps a cache-type index to its confirm message: 0 sound, 1 pictures, 2 history, 3 all. Any
     * other index, such as -1 when no row was matched, leaves msgRes at 0 and still reaches
     * CacheClearDialog.
     */
    private void showClearCacheConfirm(int index) {
        int msgRes = 0;
        switch(index) {
            case 0:
                msgRes = R.string.clear_cache_sound;
                break;
            case 1:
                msgRes = R.string.clear_cache_picture;
                break;
            case 2:
                msgRes = R.string.clear_cache_history;
                break;
            case 3:
                msgRes = R.string.clear_cache_all;
                break;
        }
        new CacheClearDialog(this, index, msgRes).show();
    }

    @Override
    public void setupListeners() {
        setTitleText(getString(R.string.setting));
    }

    @Override
    public void initView() {
        // Fills the @BindView fields; every view lookup below depends on this running first.
        ButterKnife.bind(this);

        // Method references keep both policy links in one place; their View argument is ignored.
        findViewById(R.id.tv_user_protocol).setOnClickListener(this::showUserAgreement);
        findViewById(R.id.tv_secret_protocol).setOnClickListener(this::showPrivacyPolicy);

        // The dev-mode row appears only when the environment name equals "dev" in any letter case,
        // so "DEV" or "Dev" also shows it.
        devModeComplex.setVisibility(AppContext.getInstance().getBuildType().equalsIgnoreCase("dev")?View.VISIBLE:View.GONE);
        // Each of these rows is switched on or off by a boolean resource, so builds can differ in
        // layout without code changes.
        notificationComplex.setVisibility(getResources().getBoolean(R.bool.setting_notification) ? View.VISIBLE : View.GONE);
        setFontSimple.setVisibility(getResources().getBoolean(R.bool.setting_font_set) ? View.VISIBLE : View.GONE);
        clearCacheSimple.setVisibility(getResources().getBoolean(R.bool.setting_clear_cache) ? View.VISIBLE : View.GONE);
        lessonNotifySimple.setVisibility(getResources().getBoolean(R.bool.setting_notify_lesson) ? View.VISIBLE : View.GONE);
        setting_def_type_layout.setVisibility(getResources().getBoolean(R.bool.web_setting_def_style) ? View.VISIBLE : View.GONE);
        settingOfflineCiku.setVisibility(getResources().getBoolean(R.bool.web_setting_offline_ciku) ? View.VISIBLE : View.GONE);

        setFontSimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, FontSizeActivity.class);
                startActivity(intent);
            }
        });

        clearCacheSimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().onEvent("h4");
                showClearCacheDialog();
            }
        });

        lessonNotifySimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().onEvent("h26");
                Intent intent = new Intent(SettingActivity.this, SettingReviewNotifyActivity.class);
                startActivity(intent);
            }
        });

        settingOfflineCiku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().onEvent("off_ciku");
                Intent intent = new Intent(SettingActivity.this, OffLineCikuDownLoadActivity.class);
                startActivity(intent);
            }
        });
        // This row is always hidden, whatever the resources say.
        settingHttpdns.setVisibility(View.GONE);

        // Restores the dev switch from the saved flag; the detail text is filled only while dev
        // mode is on and is emptied otherwise.
        boolean isDebug = UserSettings.getInstance().isDevModeEnabled();
        devModeComplex.setChecked(isDebug);
        if(isDebug) {
            devModeComplex.setDetail(DevModeManager.getInstance().getDetail());
        }else{
            devModeComplex.setDetail("");
        }

        devModeComplex.setOnCheckedChangeListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // The flag is saved before any folder or manager work, so it is kept even if the
                // steps below fail.
                UserSettings.getInstance().setDevModeEnabled(checkState);
                if (checkState) {
                    String workingFolder = AndroidLuaTool.getDevFolderPath();
                    devModeComplex.setDetail(DevModeManager.getInstance().getDetail());
                    File file = new File(workingFolder);
                    // The dev working folder is made with mkdirs only when AppUrls reports it
                    // missing, so an existing folder is left alone before DevModeManager starts.
                    if (!AppUrls.isFileExists(workingFolder)) {
                        file.mkdirs();
                    }
                    DevModeManager.getInstance().start();
                }else {
                    devModeComplex.setDetail("");
                    DevModeManager.getInstance().stop();
                }
            }
        });

        notificationComplex.setOnCheckedChangeListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // A separate analytics event is sent for on and for off before the change takes
                // effect.
                if (checkState) {
                    Analytics.getInstance().onEvent("h15");
                } else {
                    Analytics.getInstance().onEvent("h2");
                }
                // The service state and the saved flag both follow the switch, so the next launch
                // restores the same state.
                ServiceController.setEnabled(checkState);
                UserSettings.getInstance().setNotificationEnabled(checkState);
            }
        });

        settingAccountExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardDialog cardDialog = new CardDialog(SettingActivity.this);
                // Users with a purchase see a different warning text; the buttons and the logout
                // step are the same in both cases.
                if (UserManager.getInstance().isPurchased())
                    cardDialog.setMessage2(getString(R.string.account_exit_buy_msg));
                else
                    cardDialog.setMessage2(getString(R.string.account_exit_msg));
                cardDialog.setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cardDialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cardDialog.dismiss();
                        // Logout runs only from the positive button, after the dialog is
                        // dismissed.
                        WelderexAccountModuleApi.Companion.loginOutWelderexAccount(SettingActivity.this, true);
                    }
                }).showIfHidden();
            }
        });

        // Shows the saved style before the listener is attached, so this first update is not saved
        // again.
        int defStyle = UserSettings.getInstance().getDefineMode();
        updateDefStyle(defStyle);
        defGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button carries its style number as a string tag; a tag of "2", for
                // example, parses to 2, checks the right button and saves 2.
                RadioButton btnTmp = (RadioButton) group.findViewById(checkedId);
                int defStyle = Integer.valueOf((String) btnTmp.getTag());
                updateDefStyle(defStyle);
                UserSettings.getInstance().setDefineMode(defStyle);
            }
        });
    }

    @Override
    public void onToolbarInitialized() {
        UserSettings settings = UserSettings.getInstance();
        // The reset flag is only cleared here; the switch then shows the saved notification
        // setting.
        if (settings.needResetNotification()) {
            settings.setNeedResetNotification(false);
        }
        notificationComplex.setChecked(settings.isNotificationEnabled());
    }

    @Override
    public void refreshOnResume() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the exit button hides once the user is no longer logged in,
        // even after a logout made on another screen.
        settingAccountExit.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The subscriber does nothing with the events it receives.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
    }

    /**
     * Both policy pages are shown by the policy module under the same policy app id.
     */
    private void showPrivacyPolicy(View view) {
        WelderexUserPolicyApi.Companion.showUserPrivacyPolicySummary(this, "YOUR_POLICY_APP_ID");
    }

    private void showUserAgreement(View view) {
        WelderexUserPolicyApi.Companion.showUserServicesAgreement(this, "YOUR_POLICY_APP_ID");
    }
}
