/*
 * Activity whose lifecycle hooks and click handler are all empty. On create it only calls the base
 * class's showListLayout and never sets a content view of its own.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;

public class OffLineCikuDownLoadActivity extends ToolbarActivity implements View.OnClickListener {
    private static final String TAG = OffLineCikuDownLoadActivity.class.getSimpleName();

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showListLayout();
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void refreshOnResume() {

    }

    @Override
    public void onToolbarInitialized() {

    }

    @Override
    public void onClick(View v) {

    }
}
