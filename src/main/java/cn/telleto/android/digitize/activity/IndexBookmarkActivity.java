/*
 * Lists the bookmarks that UserTagManager returns for tag kind 0 and opens the detail page of the
 * one tapped. onToolbarInitialized loads the tags. It then either shows the empty state with a
 * guide image or fills the recycler view with a BookmarkAdapter. The toolbar's right button opens
 * a confirm dialog; confirming deletes every bookmark and switches to that same empty state
 * without reloading. tagInfos is the list given to the adapter, so a clicked row's adapter
 * position indexes straight into it.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.soldedor.base.dbentrys.UserTagInfo;
import cn.telleto.android.digitize.adapter.BookmarkAdapter;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;

import welderex.hub.BookmarkTag;
import welderex.hub.CommonUtils;
import welderex.hub.ToastManager;
import welderex.hub.UserTagManager;

import java.util.List;

public class IndexBookmarkActivity extends ToolbarActivity {
    /**
     * The same list is given to bookmarkAdapter; item clicks map adapter positions back into it.
     */
    private List<UserTagInfo<BookmarkTag>> tagInfos;
    private BookmarkAdapter bookmarkAdapter;

    private void showClearAllDialog() {
        final CardDialog dialog = new CardDialog(this);
        dialog.setMessage(this.getString(R.string.delecte_all_lab)).setPositiveButton(this.getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored bookmark. The screen is then reset by hand to match the
                // empty branch of onToolbarInitialized.
                UserTagManager.getInstance().deleteTags(0, -1);
                ToastManager.getInstance().show(IndexBookmarkActivity.this.getString(R.string.delecte_all_lab_success));
                IndexBookmarkActivity.this.setEmptyView("暂无书签", "如何添加标签:", R.mipmap.bookmark_guide);
                // Removing the adapter drops the old rows, and hiding the right button stops a
                // second clear on an empty list.
                IndexBookmarkActivity.this.recyclerView.setAdapter(null);
                IndexBookmarkActivity.this.hideRightButtonContainer();
                dialog.dismiss();
            }
        }).setNegativeButton(this.getString(R.string.cancle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showListLayout();
    }

    @Override
    public void setupListeners() {
        this.setTitleResource(R.string.bookmark);
        // The right button only opens the confirm dialog; nothing is deleted until the user
        // confirms.
        this.setRightButton1TextWithColor(R.color.tool_bar_icon_color, R.string.clear_all);
        this.setRightButton1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexBookmarkActivity.this.showClearAllDialog();
            }
        });
    }

    @Override
    public void onToolbarInitialized() {
        this.tagInfos = UserTagManager.getInstance().getTags(0);
        // With no bookmarks, the empty-state text and guide image are shown, the list gets no
        // adapter and the clear button is hidden.
        if (CommonUtils.isEmptyList(this.tagInfos)) {
            this.setEmptyView("暂无书签", "如何添加标签:", R.mipmap.bookmark_guide);
            this.recyclerView.setAdapter(null);
            this.hideRightButtonContainer();
        } else {
            this.bookmarkAdapter = new BookmarkAdapter(this);
            this.bookmarkAdapter.setData(this.tagInfos);
            this.recyclerView.setAdapter(this.bookmarkAdapter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            this.bookmarkAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the clicked row view, so it equals the index into
                    // tagInfos while that list is the adapter's data.
                    int position = IndexBookmarkActivity.this.recyclerView.getRecyclerView().getChildAdapterPosition(v);
                    // The stored tag payload is decoded as a BookmarkTag to get the entry id,
                    // headword and anchor.
                    BookmarkTag item = (BookmarkTag) ((UserTagInfo) IndexBookmarkActivity.this.tagInfos.get(position)).getData(BookmarkTag.class);
                    // Opens the entry with the detail type string detail_type_lab and passes the
                    // headword and anchor on.
                    IndexBookmarkActivity.this.self.openDetail((BaseActivity) IndexBookmarkActivity.this, Integer.valueOf(item.entryId), "detail_type_lab", item.headword, item.anchor);
                }
            });
        }

    }

    @Override
    public void refreshOnResume() {
    }
}
