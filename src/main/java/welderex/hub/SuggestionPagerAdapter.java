/*
 * The suggestion tabs shown while the user types a search: one DetailSuggestListFragment page per
 * title, each listing the local dictionary's suggestions of its category for the query.
 */
package welderex.hub;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.telleto.android.digitize.fragment.DetailSuggestListFragment;

public class SuggestionPagerAdapter extends TitledFragmentPagerAdapter<DetailSuggestListFragment> {

    private boolean chinese;
    private String query;

    public SuggestionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Sets the tabs for a query language (Chinese or foreign); the pages are built again.
     */
    public void updateTitles(String[] titles, boolean isChinese) {
        this.chinese = isChinese;
        setTitles(titles);
    }

    /**
     * The page at position lists the suggestions for this query; pages built later start with it.
     */
    public void updateQuery(int position, String text) {
        query = text;
        DetailSuggestListFragment page = getPage(position);
        if (page != null && page.getView() != null && !CommonUtils.isEmpty(text)) {
            page.updateSuggestions(text, position, chinese, true, false);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return DetailSuggestListFragment.newInstance(query, position, chinese);
    }
}
