/*
 * Shows a full-screen pager of InsideImage objects that the launching Intent passes in. onCreate
 * sets the layout and window flags. It then runs initView, which binds views, attaches an
 * ImagePagerAdapter and reads the start index. Only after that does loadImages give the
 * deserialized list to the adapter and move to that index, because loadImages needs both the
 * adapter and startPosition. Closing the screen always reports RESULT_OK.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.dataentrys.InsideImage;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.ImagePagerAdapter;

import java.util.List;

public class ImageShowActivity extends BaseActivity {
    /**
     * Intent extra keys shared with callers: extraImages must hold a serializable List of
     * InsideImage, and extraPosition must hold a boxed Integer.
     */
    public static String extraImages = "extra_images";
    public static String extraPosition = "extra_postion";
    public static int requestCode = 1003;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ImagePagerAdapter imageAdapter;
    private List<InsideImage> images;
    /**
     * The page shown first; it stays 0 until initView reads the extra.
     */
    private int startPosition = 0;

    public void loadImages() {
        this.images = (List) this.getIntent().getSerializableExtra(extraImages);
        this.imageAdapter.setImages(this.images);
        // Runs after setImages so the pager already has pages to select.
        this.viewPager.setCurrentItem(this.startPosition);
        // The view group is emptied, so nothing stays in it beside the pager.
        this.viewGroup.removeAllViews();
    }

    @Override
    public void finish() {
        // A caller using startActivityForResult sees RESULT_OK however the screen is closed.
        this.setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        this.imageAdapter = new ImagePagerAdapter(this);
        this.viewPager.setAdapter(this.imageAdapter);
        // The extra is cast and unboxed directly, so the caller must put an Integer under
        // extraPosition.
        this.startPosition = (Integer) this.getIntent().getSerializableExtra(extraPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_images);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.initView();
        this.loadImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
