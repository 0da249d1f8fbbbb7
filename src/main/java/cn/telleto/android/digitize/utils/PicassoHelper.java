/*
 * Static helpers that load images into ImageViews. The current user's avatar goes through Picasso
 * with AvatarTransform and a default picture for the empty, placeholder and error cases. Other
 * images go through Glide with a default placeholder, fit-center scaling and a cross-fade,
 * optionally reporting the result to a LoadListener. setInsideImage first looks the key up in the
 * local dictionary files and, when it finds a file, loads it in place of the given path.
 */
package cn.telleto.android.digitize.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.squareup.picasso.Picasso;

import welderex.hub.AvatarTransform;
import welderex.hub.CommonUtils;
import welderex.hub.CurrentDictType;
import welderex.hub.LoadListener;
import com.bumptech.glide.request.target.Target;
import welderex.hub.UserManager;
import welderex.hub.AppLogger;

/**
 * 词典图片加载类
 */
public class PicassoHelper {

    /**
     * 加载当前用户的头像
     *
     * @param targetImageView 图片显示的目标View
     */
    public static void setCurrentUserImage(ImageView targetImageView) {
        // Only this method tolerates a null view; the Glide helpers call getContext on it
        // directly.
        if (targetImageView == null)
            return;
        String iconUrl = UserManager.getInstance().getAccountInfo().getIconUrl();
        // The default picture goes through the same transform as a real avatar. Tagging the
        // request with the view's context lets Picasso pause or cancel requests by that tag.
        if (CommonUtils.isEmpty(iconUrl)) {
            Picasso.get().load(R.mipmap.user_default_pic).transform(new AvatarTransform()).placeholder(R.mipmap.user_default_pic)
                    .error(R.mipmap.user_default_pic).tag(targetImageView.getContext()).into(targetImageView);
        } else {
            Picasso.get().load(iconUrl).transform(new AvatarTransform()).placeholder(R.mipmap.user_default_pic)
                    .error(R.mipmap.user_default_pic).tag(targetImageView.getContext()).into(targetImageView);
        }
    }

    public static void setImagePath(String imagePath, ImageView targetImageView) {
        // An empty path loads only the default image, with no placeholder, fade or listener.
        if (CommonUtils.isEmpty(imagePath)) {
            Glide.with(targetImageView.getContext()).load(R.mipmap.default_img).into(targetImageView);
        } else {
            Glide.with(targetImageView.getContext()).load(imagePath).placeholder(R.mipmap.default_img).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())).fitCenter().into(targetImageView);
        }
    }

    public static void setImagePathWithLoading(final String imagePath, ImageView targetImageView, final LoadListener persenter) {
        // The listener is not called when the path is empty.
        if (CommonUtils.isEmpty(imagePath)) {
            Glide.with(targetImageView.getContext()).load(R.mipmap.default_img).into(targetImageView);
        } else {
            // Glide keeps the last placeholder set, so the indeterminate progress drawable given
            // at the end of this chain replaces default_img while loading.
            Glide.with(targetImageView.getContext()).load(imagePath).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())).placeholder(R.mipmap.default_img).fitCenter().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    AppLogger.debug("PicassoHelper", "onException");
                    persenter.onLoadFailed(imagePath);
                    // Returning false leaves Glide's normal handling in place, so the view still
                    // gets the error or loaded image after the listener is notified.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    AppLogger.debug("PicassoHelper", "onResourceReady");
                    persenter.onLoadSuccess();
                    return false;
                }

            }).placeholder(android.R.drawable.progress_indeterminate_horizontal).into(targetImageView);
        }
    }

    /**
     * 优先加载本地词典内的图片，找不到时使用传入的地址
     *
     * @param path            图片地址
     * @param keystring       本地文件的查找关键字
     * @param targetImageView 图片显示的目标View
     * @param persenter       加载结果回调
     */
    public static void setInsideImage(String path, String keystring, ImageView targetImageView, final LoadListener persenter) {
        if (!CommonUtils.isEmpty(keystring)) {
            String phoneticPath = LocalFileSearch.getInstance().searchForFilePath(CurrentDictType.get(), keystring);
            if (!CommonUtils.isEmpty(phoneticPath)) {
                path = "file://" + phoneticPath;
            }
        }
        setImagePathWithLoading(path, targetImageView, persenter);
    }

}
