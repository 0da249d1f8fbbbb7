/*
 * Right list of the word index: the word rows of the selected index entry. A row shows its
 * section head when it starts a section, the word with its note, and the bookmark mark; swiping
 * out the mark button bookmarks the word (or removes its bookmark).
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.soldedor.base.dbentrys.UserTagInfo;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;

import welderex.hub.BookmarkTag;
import welderex.hub.CommonUtils;
import welderex.hub.IndexItem;
import welderex.hub.IndexLoader;
import welderex.hub.UserTagManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binding checks a row's bookmark with a map lookup instead of querying the tags. The map is
 * rebuilt from UserTagManager whenever a loader is set or a bookmark is toggled.
 */
public class WordIntroAdapter extends BaseSwipeAdapter<WordIntroHolder> {
    /** Tag kind of index bookmarks, the kind IndexBookmarkActivity lists. */
    private static final int TAG_BOOKMARK = 0;

    private final LayoutInflater inflater;
    private View.OnClickListener onItemClickListener;
    private IndexLoader indexLoader;
    /** "list key#position" of each bookmarked word -> its tag id. */
    private final Map<String, Integer> bookmarks = new HashMap<>();

    public WordIntroAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setIndexLoader(IndexLoader indexLoader) {
        this.indexLoader = indexLoader;
        loadBookmarks();
        notifyDataSetChanged();
    }

    private void loadBookmarks() {
        // Clearing first drops bookmarks that were deleted elsewhere. A tag whose data does not
        // yield a BookmarkTag is skipped.
        bookmarks.clear();
        List<UserTagInfo<BookmarkTag>> tags = UserTagManager.getInstance().getTags(TAG_BOOKMARK);
        if (tags == null) {
            return;
        }
        for (UserTagInfo<BookmarkTag> info : tags) {
            BookmarkTag tag = info.getData(BookmarkTag.class);
            if (tag != null) {
                // The key is anchor#entryId, the same shape keyOf builds, because toggleBookmark
                // stores the file name as anchor and the position as entryId. For example, file
                // "a" at position 12 gives "a#12".
                bookmarks.put(tag.anchor + "#" + tag.entryId, info.getId());
            }
        }
    }

    private static String keyOf(IndexItem item) {
        return item.getDetail().getFileName() + "#" + item.getPosition();
    }

    private void toggleBookmark(IndexItem item) {
        // A cached tag id means the word is already bookmarked, so the tap deletes that tag.
        // Otherwise a new tag records the word's position, name and file.
        Integer tagId = bookmarks.get(keyOf(item));
        if (tagId != null) {
            UserTagManager.getInstance().deleteTags(TAG_BOOKMARK, tagId);
        } else {
            BookmarkTag tag = new BookmarkTag();
            tag.entryId = item.getPosition();
            tag.headword = item.getName();
            tag.anchor = item.getDetail().getFileName();
            UserTagManager.getInstance().addTag(TAG_BOOKMARK, tag);
        }
        // The id of a new tag is only learned by reading the tags again, so the map is rebuilt
        // after either branch.
        loadBookmarks();
    }

    @Override
    public WordIntroHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordIntroHolder(inflater.inflate(R.layout.item_word_intro, parent, false));
    }

    @Override
    public void onBindViewHolder(final WordIntroHolder holder, int position) {
        final IndexItem item = indexLoader.getIntroItem(position);

        // The head shows above the first word of each named section.
        boolean startsSection = !CommonUtils.isEmpty(item.getSection()) && (position == 0
                || !item.getSection().equals(indexLoader.getIntroItem(position - 1).getSection())
                || !item.getDetail().getFileName().equals(
                        indexLoader.getIntroItem(position - 1).getDetail().getFileName()));
        // A head also shows where the file changes while the section name stays the same. For
        // example, two files that both have section X each get their own head. A word with an
        // empty section never shows a head.
        holder.introHeadView.setVisibility(startsSection ? View.VISIBLE : View.GONE);
        // The text is set even when the head is hidden, so a recycled row never keeps another
        // row's heading.
        holder.introHeadTextView.setText(item.getSection());

        // Every bind sets the horizontal, vertical and middle views, so the row's shape never
        // depends on what the recycled holder showed before.
        holder.introHorizontalView.setVisibility(View.VISIBLE);
        holder.introVerticalView.setVisibility(View.GONE);
        holder.introLeftTextView.setText(item.getName());
        holder.introMiddleTextView.setVisibility(View.GONE);
        holder.introRightTextView.setText(item.getNote());
        holder.introRightTextView.setVisibility(CommonUtils.isEmpty(item.getNote()) ? View.GONE : View.VISIBLE);

        holder.introBookmark.setVisibility(bookmarks.containsKey(keyOf(item)) ? View.VISIBLE : View.GONE);
        holder.markBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBookmark(item);
                // Only this row is refreshed, using its current adapter position rather than the
                // position it was bound at.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return indexLoader == null ? 0 : indexLoader.getIntroCount();
    }
}
