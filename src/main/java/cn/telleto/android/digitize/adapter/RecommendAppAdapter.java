/*
 * Rows of the recommended-apps list: icon, name and summary of each app, and a download button
 * that carries its RecommendAppInfo as tag and reports to the click listener.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.soldedor.base.dbentrys.RecommendAppInfo;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppAdapter extends RecyclerView.Adapter<DictAppRecommendHolder> {
    private final Context context;
    /**
     * Only the download button gets this listener; the row itself is not clickable here.
     */
    private View.OnClickListener onClickListener;
    private List<RecommendAppInfo> data = new ArrayList<>();

    public RecommendAppAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setData(List<RecommendAppInfo> data) {
        // Null becomes an empty list; the given list is kept as it is.
        this.data = data == null ? new ArrayList<RecommendAppInfo>() : data;
        notifyDataSetChanged();
    }

    @Override
    public DictAppRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DictAppRecommendHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_recommend_app, parent, false));
    }

    @Override
    public void onBindViewHolder(DictAppRecommendHolder holder, int position) {
        RecommendAppInfo info = data.get(position);
        holder.recommendName.setText(info.title);
        holder.recommendSummary.setText(info.summary);
        // Glide loads the icon into the recycled view, replacing whatever image that view held
        // before.
        Glide.with(context).load(info.icon).into(holder.recommendIcon);
        // The whole RecommendAppInfo is the tag, so the listener can read the app directly from
        // the clicked view.
        holder.downloadImage.setTag(info);
        holder.downloadImage.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
