/*
 * View binding of layout floating_search, the floating search panel: its root and the two
 * containers that AppFloatingSearchFragment fills.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FloatingSearchBinding {

    private final View root;

    /** Holds the history, index or suggestions page. */
    public final FrameLayout floatingSearchContentContainer;

    /** Holds the search row that the host supplies. */
    public final ViewGroup searchContainer;

    private FloatingSearchBinding(View root, FrameLayout floatingSearchContentContainer, ViewGroup searchContainer) {
        this.root = root;
        this.floatingSearchContentContainer = floatingSearchContentContainer;
        this.searchContainer = searchContainer;
    }

    public View getRoot() {
        return root;
    }

    public static FloatingSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.floating_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FloatingSearchBinding(root, root.findViewById(R.id.floating_search_content_container),
                root.findViewById(R.id.search_container));
    }
}
