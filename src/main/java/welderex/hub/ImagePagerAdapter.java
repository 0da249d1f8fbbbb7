/*
 * The pages of the picture viewer (ImageShowActivity): one full-screen picture per InsideImage,
 * loaded from its address. Tapping a picture closes the viewer.
 */
package welderex.hub;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.telleto.android.digitize.dataentrys.InsideImage;
import cn.telleto.android.digitize.utils.PicassoHelper;

/**
 * Each page is a bare ImageView that also serves as the pager's key for that page.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Starts empty, so getCount is 0 until setImages runs.
     */
    private List<InsideImage> images = new ArrayList<>();

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<InsideImage> images) {
        this.images = images == null ? new ArrayList<InsideImage>() : images;
        // Tells the pager to rebuild its pages for the new list; passing null clears the viewer.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; with any other context the tap does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The picture is set from the image's URL through PicassoHelper after the view has joined
        // the container.
        PicassoHelper.setImagePath(images.get(position).getUrl(), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it is enough.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the view itself.
        return view == object;
    }
}
