/*
 * Shows a "not connected to network" screen whose title says there is no network. A visible right
 * toolbar text in white opens the device's system Settings screen. Every other hook from the base
 * activity is left empty.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.ActivityLauncher;

public class NetworkSettingActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_network);
    }

    @Override
    public void setupListeners() {
        setTitleText(getString(R.string.not_attach_network));
        rightLongText.setVisibility(View.VISIBLE);
        rightLongText.setText(R.string.set_network_text);
        rightLongText.setTextColor(resolveColor(R.color.base_white));
        rightLongText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the general system settings via Settings.ACTION_SETTINGS rather than one
                // specific network page.
                ActivityLauncher.startActivitySafely(NetworkSettingActivity.this, new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    @Override
    public void refreshOnResume() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onToolbarInitialized() {

    }
}
