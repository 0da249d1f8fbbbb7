/*
 * Quick search screen. onCreate inflates the layout and lets ButterKnife fill the annotated view
 * fields. It then shows or hides the voice, camera and category icons from resource flags and the
 * device type, and loads local dictionary data. Clicks go through one onClick dispatcher: the
 * search text opens the search detail, the voice icon shows a voice input dialog, and the camera
 * icon passes a permission check before the OCR activity starts. Any new intent delivered to this
 * activity sends the user to MainActivity and finishes this screen.
 */
package cn.telleto.android.digitize.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.fragment.VoiceInputDialogFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.api.WelderexAppPermissionApi;

import kotlin.Unit;
import welderex.hub.Analytics;

import org.greenrobot.eventbus.Subscribe;

public class QuickSearchActivity extends BaseActivity {

    /**
     * Request code handed to the permission helper together with the camera permission.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1003;//相机权限请求码



    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    @BindView(R.id.searchLeftView)
    LinearLayout searchLeftView;

    @BindView(R.id.searchLine)
    View searchLine;

    @BindView(R.id.searchRightLine)
    View searchRightLine;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.iv_category)
    ImageView ivCategory;

    @BindView(R.id.searchRightView)
    LinearLayout searchRightView;

    @BindView(R.id.searchText)
    TextView searchText;

    @BindView(R.id.homeInputView)
    LinearLayout homeInputView;


    @Override
    public void loadDictionaries() {
        LocalDictSearch.getInstance().isLoadedLocalDict(true);
        LocalFileSearch.getInstance().loadLocalFile();
    }

    @Override
    public void initView() {
        // Voice and camera icons follow boolean resources. On educational devices the camera is
        // hidden even when the OCR flag is on, because the later check overrides it.
        ivVoice.setVisibility(getResources().getBoolean(R.bool.home_voice_search) ? View.VISIBLE : View.GONE);
        ivCamera.setVisibility(getResources().getBoolean(R.bool.home_ocr) ? View.VISIBLE : View.GONE);
        if (WelderexAppEnvApi.Companion.isEducationalDevices()) {
            ivCamera.setVisibility(View.GONE);
        }
        // The category icon is always hidden here, whatever the resources say.
        ivCategory.setVisibility(View.GONE);

    }

    @OnClick({R.id.iv_category, R.id.iv_voice, R.id.iv_camera, R.id.searchText})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchText:
                openSearchDetail(null);
                break;
            case R.id.iv_voice:
                VoiceInputDialogFragment dialogFragment = new VoiceInputDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "dialog_input_fragment");
                break;
            case R.id.iv_camera:
                requestCameraPermission();
                break;
        }
    }

    //请求相机权限
    private void requestCameraPermission() {
        // Starting OCR is wrapped in a callback handed to the permission helper, so the activity
        // opens only when that helper invokes it.
        WelderexAppPermissionApi.Companion.doSomethingWithCheckPermissionInActivity(
                this.self,
                Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION, () -> openOcrActivity(), null);
    }

    private Unit openOcrActivity() {
        startActivity(new Intent(self, TesserateActivity.class));
        // The callback returns null, so the caller receives no Unit.
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quick_search);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also precede initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        loadDictionaries();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onEvent("b");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A fresh intent to MainActivity with CLEAR_TOP and the extra_for_home flag; nothing from
        // the incoming intent is forwarded.
        Intent intent1 = new Intent();
        intent1.putExtra("extra_for_home", true);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.setClass(this, MainActivity.class);
        startActivity(intent1);
        // This screen is finished after the hand-off, so it does not stay on the back stack.
        finish();
        super.onNewIntent(intent);
    }
}
