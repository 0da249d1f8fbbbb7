/*
 * The pages of the guide (UserGuidanceActivity): one full-screen picture each. The last page has
 * the way out: on the first-run guide (showImage) it opens the main screen, otherwise it closes
 * the guide.
 */
package welderex.hub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

/**
 * Each page is a FrameLayout built anew in instantiateItem and returned as its own key, so
 * isViewFromObject compares by identity and destroyItem only detaches the view.
 */
public class GuidancePagerAdapter extends PagerAdapter {

    private final List<Integer> imageIds;
    private final Context context;
    /**
     * Defaults to false, so unless setShowImage(true) runs before the button is tapped, leaving
     * the guide only finishes it.
     */
    private boolean showImage;

    public GuidancePagerAdapter(List<Integer> imageIds, Context context) {
        // A null list becomes an empty one, so getCount is 0 and no page is built; any other list
        // is kept as given, not copied.
        this.imageIds = imageIds == null ? new ArrayList<Integer>() : imageIds;
        this.context = context;
    }

    /**
     * True when the guide is shown on the first start (leaving it opens the main screen).
     */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageIds.get(position));
        page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the last index gets the button: with three images that is index 2, and with a
        // single image that one page carries it.
        if (position == imageIds.size() - 1) {
            Button enter = new Button(context);
            enter.setText(R.string.guide_enter);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveGuide();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // The margin is set in pixels, so 48 dp is converted for the screen's density.
            params.bottomMargin = DensityUtils.dipToPx(context, 48);
            page.addView(enter, params);
        }
        // The page must be in the container before it is returned, because the pager later hands
        // this same object back to destroyItem and isViewFromObject.
        container.addView(page);
        return page;
    }

    /**
     * The main screen is started before the guide finishes, so it takes the guide's place; with a
     * context that is not an Activity nothing is finished.
     */
    private void leaveGuide() {
        if (showImage) {
            context.startActivity(new Intent(context, MainActivity.class));
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
