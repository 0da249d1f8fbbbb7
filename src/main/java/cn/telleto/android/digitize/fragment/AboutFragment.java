package cn.telleto.android.digitize.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telleto.android.digitize.activity.HelpOrAboutActivity;
import cn.telleto.android.digitize.activity.UserGuidanceActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.ViewSettingItemSimple;

import com.welderex.framework.api.WelderexAppEnvApi;

import welderex.hub.Analytics;
import welderex.hub.AppLogger;
import welderex.hub.ChannelInfo;
import welderex.hub.ActivityLauncher;
import welderex.hub.ShareConfig;
import welderex.hub.ShareManager;
import welderex.hub.ToastManager;
import welderex.hub.VersionUtils;

import java.util.Calendar;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.tv_corporation)
    TextView tvCorporation;
    @BindView(R.id.about_using_help)
    ViewSettingItemSimple helpItem;
    @BindView(R.id.about_share)
    ViewSettingItemSimple aboutShare;
    @BindView(R.id.about_software_comment)
    ViewSettingItemSimple aboutComment;
    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.about_system_msg)
    ViewSettingItemSimple aboutMsg;

    private void updateViews(View rootView) {
        Calendar c = Calendar.getInstance();
        tvCorporation.setText(getString(R.string.about_corporation, c.get(Calendar.YEAR)));

        aboutVersion.setText("V " + VersionUtils.getVersionName());

        Resources res = getAppResources();
        // The help row is controlled by a boolean resource, so it is fixed by the build or
        // configuration rather than by any runtime setting.
        boolean help = res.getBoolean(R.bool.menu_about_help);
        if (help) {
            helpItem.setVisibility(View.VISIBLE);
        } else {
            helpItem.setVisibility(View.GONE);
        }
        if (ShareConfig.isShareEnabled()) {
            aboutShare.setVisibility(View.VISIBLE);
        } else {
            aboutShare.setVisibility(View.GONE);
        }

        // This runs after the share check, so on educational devices the share and comment rows
        // stay hidden even when sharing is enabled.
        if (WelderexAppEnvApi.Companion.isEducationalDevices()) {
            aboutShare.setVisibility(View.GONE);
            aboutComment.setVisibility(View.GONE);
        }
        // The system message row is always hidden by this method, whatever the checks above
        // decided.
        aboutMsg.setVisibility(View.GONE);

    }

    /**
     * The arguments bundle is empty, and nothing in this fragment reads it.
     */
    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void shareAppContent(){
        Analytics.getInstance().onEvent("h1");
        // The share text is the share_app_content template filled with the share URL followed by
        // the channel's suffix.
        ShareManager.getInstance().share((BaseActivity) attachedContext, getString(R.string.share_app_content, getString(R.string.share_app_url) + ChannelInfo.getShareUrlSuffix()), null);
    }


    @OnClick({R.id.about_app_intro, R.id.about_system_msg, R.id.about_software,R.id.about_software_update,R.id.about_software_comment,R.id.about_using_help,R.id.about_support,R.id.about_copyright, R.id.about_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_software_update:
                Analytics.getInstance().onEvent("h5");
                ((BaseActivity) attachedContext).checkUpdate(true);
                break;
            case R.id.about_software_comment:
                try {
                    // The URI is the market prefix followed by this app's package name, so the
                    // market opens this app's own page.
                    Uri marketUri = Uri.parse(attachedContext.getString(R.string.market_uri_prefix) + attachedContext.getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // For the "zhy" channel the intent is limited to one market package, so no
                    // other market app can handle it.
                    if ("zhy".equals(ChannelInfo.getChannel())) {
                        marketIntent.setPackage("com.huawei.appmarket");
                    }
                    ActivityLauncher.startActivitySafely(attachedContext, marketIntent);
                } catch (Exception e) {
                    AppLogger.error(attachedContext.getString(R.string.exception_share_dialog),e);
                    ToastManager.getInstance().show(attachedContext, attachedContext.getString(R.string.ping_fen_no_market), 1000);
                }
                break;
            case R.id.about_share:
                onShareAction();
                break;
            case R.id.about_support:
                Analytics.getInstance().onEvent("h20");
                Intent aboutSupportIntent = new Intent(attachedContext, HelpOrAboutActivity.class);
                // HelpOrAboutActivity receives the page to show under extra_help_type; the other
                // rows pass their own txt/ path or, for system messages, a plain key.
                aboutSupportIntent.putExtra("extra_help_type", "txt/support.html");//客服信息
                startActivity(aboutSupportIntent);
                break;
            case R.id.about_copyright:
                Analytics.getInstance().onEvent("h9");
                Intent aboutCopyright = new Intent(attachedContext, HelpOrAboutActivity.class);
                aboutCopyright.putExtra("extra_help_type", "txt/copyright.html");
                startActivity(aboutCopyright);
                break;
            case R.id.about_app_intro:
                Analytics.getInstance().onEvent("h23");
                Intent intent = new Intent(attachedContext, UserGuidanceActivity.class);
                // The guidance screen is opened with showImage set to false.
                intent.putExtra("showImage",false);
                startActivity(intent);
                break;
            case R.id.about_using_help:
                Analytics.getInstance().onEvent("h8");
                // The help row logs two events before opening its page.
                Analytics.getInstance().onEvent("h20");
                Intent intent2 = new Intent(attachedContext, HelpOrAboutActivity.class);
                intent2.putExtra("extra_help_type", "txt/help.html");
                startActivity(intent2);
                break;
            case R.id.about_software:
                Analytics.getInstance().onEvent("h25");
                Intent aboutSoftwareIntent = new Intent(attachedContext, HelpOrAboutActivity.class);
                aboutSoftwareIntent.putExtra("extra_help_type", "txt/about.html");
                startActivity(aboutSoftwareIntent);
                break;

            case R.id.about_system_msg:
                Analytics.getInstance().onEvent("h24");
                Intent aboutPushIntent = new Intent(attachedContext, HelpOrAboutActivity.class);
                aboutPushIntent.putExtra("extra_help_type", "settings_system_msg");
                startActivity(aboutPushIntent);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        // Binding has to come before updateViews, because the view fields are null until then.
        ButterKnife.bind(this, rootView);
        updateViews(rootView);
        // Hook for subclasses that runs after binding and setup; it is empty here.
        afterViewsBound();
        return rootView;
    }

    private void onShareAction(){
        shareAppContent();
    }
    public void afterViewsBound(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
