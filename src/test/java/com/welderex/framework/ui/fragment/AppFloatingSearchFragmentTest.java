package com.welderex.framework.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welderex.framework.base.AppBaseFragment;
import com.welderex.framework.constant.AppInputType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.soldedor.dictionary.dict.LocalDictSearch;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.fragment.DetailHistoryFragment;
import cn.telleto.android.digitize.fragment.SuggestionFragment;
import welderex.hub.DictConfig;
import welderex.hub.HistoryManager;
import welderex.hub.R;

/** The panel as a host uses it: on the search page (DetailActivity), a search box bound in ACTIVITY mode. */
@RunWith(RobolectricTestRunner.class)
public class AppFloatingSearchFragmentTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void typedTextShowsSuggestionsAndBlankTextShowsHistory() throws Exception {
        Activity main = AppTestSupport.openMain();
        assertTrue(AppTestSupport.waitUntil(() -> LocalDictSearch.getInstance().isLoadedByType(DictConfig.getSuggestDictType(), false)));
        main.findViewById(R.id.searchText).performClick();
        DetailActivity detail = (DetailActivity) AppTestSupport.next(main);
        // "apple" was looked up before.
        HistoryManager.getInstance().clearHistory();
        HistoryManager.getInstance().addHistory("1001");
        AppFloatingSearchFragment panel = new AppFloatingSearchFragment(new Host(),
                AppFloatingSearchFragment.AppFloatingSearchPageMode.ACTIVITY);
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        EditText box = new EditText(detail);
        panel.bindSearchViews(box, null);
        assertTrue(AppTestSupport.waitUntil(() -> texts(shown(panel), R.id.historyWordTV).contains("apple")));

        box.setText("ap");
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertTrue(shown(panel) instanceof SuggestionFragment);
        assertTrue(AppTestSupport.waitUntil(() -> List.of("apple", "apply", "apricot", "apron")
                .equals(texts(shown(panel), R.id.defaultWordTextView))));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.floating_search_content_container).getVisibility());

        box.setText(" ");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(shown(panel) instanceof DetailHistoryFragment);
    }

    /** The texts of the views with this id in the page's list rows shown now. */
    private static List<String> texts(Fragment page, int id) {
        List<String> texts = new ArrayList<>();
        View root = page == null ? null : page.getView();
        RecyclerView list = root == null ? null : root.findViewById(R.id.recycle_view);
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The app's page inside the visible page of the panel's content container. */
    private static Fragment shown(AppFloatingSearchFragment panel) {
        for (Fragment page : panel.getChildFragmentManager().getFragments()) {
            if (page.getId() == R.id.floating_search_content_container && !page.isHidden()) {
                return ((Page) page).app;
            }
        }
        return null;
    }

    /** The host's listener: the app's history and suggestion fragments, as DetailActivity makes them. */
    private static class Host implements AppFloatingSearchFragment.OnFloatingSearchListener {
        public AppBaseFragment createHistoryFragment() {
            return new Page(DetailHistoryFragment.newInstance());
        }

        public AppBaseFragment createSuggestionsFragment(CharSequence text) {
            return new Page(SuggestionFragment.newInstance(text.toString()));
        }

        public void updateSuggestions(AppBaseFragment page, CharSequence text) {
            SuggestionFragment suggestions = (SuggestionFragment) ((Page) page).app;
            suggestions.onCharTyped(text.charAt(0));
            suggestions.onSearchResult(text.toString(), null);
        }

        public AppBaseFragment createIndexFragment() {
            return null;
        }

        public AppBaseFragment createFavoriteFragment() {
            return null;
        }

        public AppBaseFragment createResultsFragment() {
            return null;
        }

        public AppBaseFragment createInputFragment() {
            return null;
        }

        public AppInputType getInputType() {
            return null;
        }

        public boolean isHistoryEnabled() {
            return true;
        }

        public void onSearchSubmitted() {
        }

        public boolean isSearchVisible() {
            return true;
        }

        public void setContentVisible(boolean visible) {
        }

        public ViewGroup getSearchView() {
            return null;
        }
    }

    /** A panel page (the panel takes AppBaseFragments) holding one of the app's fragments. */
    public static class Page extends AppBaseFragment {
        final Fragment app;

        Page(Fragment app) {
            this.app = app;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(View.generateViewId());
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle state) {
            getChildFragmentManager().beginTransaction().add(view.getId(), app).commitNow();
        }
    }
}
