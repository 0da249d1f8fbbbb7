/*
 * The words heard by voice input, one word per row (the same adapter feeds the row list and the
 * grid of the voice input sheet).
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class VoiceInputResultAdapter extends BaseQuickAdapter<String, VoiceInputItemHolder> {

    public VoiceInputResultAdapter(List<String> data) {
        super(R.layout.item_voice_input_result, data);
    }

    @Override
    protected VoiceInputItemHolder createBaseViewHolder(View view) {
        return new VoiceInputItemHolder(view);
    }

    @Override
    protected void convert(VoiceInputItemHolder holder, String item) {
        holder.tvWord.setText(item);
    }
}
