/*
 * Rows of the bookmark screen: each index bookmark with its word, the index it comes from and the
 * time it was made; swiping out the delete button removes the bookmark.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.soldedor.base.dbentrys.UserTagInfo;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;

import welderex.hub.BackgroundTaskManager;
import welderex.hub.BookmarkTag;
import welderex.hub.TimeUtil;
import welderex.hub.UserTagManager;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends BaseSwipeAdapter<IndexBookmarkHolder> {
    private final Context context;
    private View.OnClickListener onItemClickListener;
    private List<UserTagInfo<BookmarkTag>> data = new ArrayList<>();

    public BookmarkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so a removed bookmark also leaves the caller's list and row
     * positions keep matching it.
     */
    public void setData(List<UserTagInfo<BookmarkTag>> data) {
        this.data = data == null ? new ArrayList<UserTagInfo<BookmarkTag>>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public IndexBookmarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexBookmarkHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_index_bookmark, parent, false));
    }

    @Override
    public void onBindViewHolder(final IndexBookmarkHolder holder, int position) {
        final UserTagInfo<BookmarkTag> info = data.get(position);
        BookmarkTag tag = info.getData(BookmarkTag.class);
        holder.labKey.setText(tag.headword);
        // The index a bookmark comes from is named as the word index names it for the detail
        // page: by the detail type at the end of its list key.
        String[] parts = tag.anchor == null ? new String[]{""} : tag.anchor.split("_");
        holder.labClass.setText(BackgroundTaskManager.getDirectory(context, parts[parts.length - 1]));
        holder.labTime.setText(TimeUtil.formatDate(info.getTime() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.markBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos < 0 || pos >= data.size()) {
                    return;
                }
                UserTagManager.getInstance().deleteTags(0, data.get(pos).getId());
                data.remove(pos);
                notifyItemRemoved(pos);
            }
        });
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
