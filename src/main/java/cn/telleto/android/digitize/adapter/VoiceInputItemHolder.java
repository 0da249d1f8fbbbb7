/*
 * Wraps one voice-input result row and binds its single word label during construction, so tvWord
 * is set as soon as the holder exists.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.chad.library.adapter.base.BaseViewHolder;

public class VoiceInputItemHolder extends BaseViewHolder {

    @BindView(R.id.tv_word)
    TextView tvWord;
    public VoiceInputItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
