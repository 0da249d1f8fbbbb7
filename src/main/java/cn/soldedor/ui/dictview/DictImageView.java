package cn.soldedor.ui.dictview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.AvatarTransform;

/**
 * The user's picture in the side menu: loads the picture at an address as a round avatar, or
 * shows the default avatar when there is none.
 */
public class DictImageView extends AppCompatImageView {

    public DictImageView(Context context) {
        super(context);
    }

    public DictImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrl(String url) {
        if (url == null || url.length() == 0) {
            Picasso.get().cancelRequest(this);
            setImageResource(R.mipmap.user_default_pic);
            return;
        }
        Picasso.get().load(url).transform(new AvatarTransform())
                .placeholder(R.mipmap.user_default_pic).error(R.mipmap.user_default_pic).into(this);
    }
}
