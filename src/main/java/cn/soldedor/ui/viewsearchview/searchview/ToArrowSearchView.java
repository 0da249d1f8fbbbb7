package cn.soldedor.ui.viewsearchview.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The search button of a list screen: a search icon that, tapped, opens the search (and turns into
 * a back arrow); tapping the arrow, or close(true), closes it again. The SearchListener swaps the
 * screen's controls for the search field and back, and fills or restores the list.
 */
public class ToArrowSearchView extends AppCompatImageView {

    public interface SearchListener {
        /**
         * collapsed: true when the search closed (show the normal controls), false when it opened
         * (show the search field).
         */
        void onSearchToggle(boolean collapsed);

        /**
         * The search opened: start from the whole list and an empty query.
         */
        void onSearchOpen();

        /**
         * The search closed: show the whole list again.
         */
        void onSearchClose();
    }

    private boolean closed = true;
    private SearchListener searchListener;

    public ToArrowSearchView(Context context) {
        this(context, null);
    }

    public ToArrowSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showIcon();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closed) {
                    open();
                } else {
                    close(true);
                }
            }
        });
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public boolean isClosed() {
        return closed;
    }

    private void open() {
        closed = false;
        showIcon();
        if (searchListener != null) {
            searchListener.onSearchToggle(false);
            searchListener.onSearchOpen();
        }
    }

    /**
     * Closes the search; with notify the listener is told (controls back, whole list shown).
     */
    public void close(boolean notify) {
        closed = true;
        showIcon();
        if (notify && searchListener != null) {
            searchListener.onSearchToggle(true);
            searchListener.onSearchClose();
        }
    }

    private void showIcon() {
        setImageResource(closed ? androidx.appcompat.R.drawable.abc_ic_search_api_material
                : androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }
}
