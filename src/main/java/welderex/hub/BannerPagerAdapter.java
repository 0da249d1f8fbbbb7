/*
 * The picture banners of the purchase screen: one picture per address, loaded into a full-width
 * page.
 */
package welderex.hub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.telleto.android.digitize.utils.PicassoHelper;

public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Kept as the list object given to setBanners, never null.
     */
    private List<String> banners = new ArrayList<>();

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setBanners(List<String> banners) {
        // Null becomes an empty list, so getCount returns 0 and no page is built.
        this.banners = banners == null ? new ArrayList<String>() : banners;
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // rebuild every page.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page's own view is the key object returned. That is why isViewFromObject compares
        // by identity and destroyItem casts it back to a View.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Position indexes banners directly; it stays below getCount.
        PicassoHelper.setImagePath(banners.get(position), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the very view instantiateItem added for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The banner list is replaced as a whole, so every page is built again.
        return POSITION_NONE;
    }
}
