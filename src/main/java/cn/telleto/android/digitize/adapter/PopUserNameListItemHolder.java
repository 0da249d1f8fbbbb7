/*
 * Holds a user-name entry's views: the name text, a delete image and a RelativeLayout with id
 * rv_content, all bound once in the constructor.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class PopUserNameListItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.del_btn)
    ImageView delBtn;
    @BindView(R.id.rv_content)
    RelativeLayout rvContent;

    public PopUserNameListItemHolder(View view) {
        super(view);
        // The fields are ready only after this call, so code using them must run after
        // construction.
        ButterKnife.bind(this, view);
    }
}
