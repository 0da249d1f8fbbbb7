/*
 * The suggestion tabs shown while the user types a search: one DetailSuggestListFragment page per
 * title, each listing the local dictionary's suggestions of its category for the query.
 */
package welderex.hub;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.telleto.android.digitize.fragment.DetailSuggestListFragment;

public class SuggestionPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = new String[0];
    private boolean chinese;
    private String query;
    /**
     * The page fragments alive now, by position.
     */
    private final SparseArray<DetailSuggestListFragment> pages = new SparseArray<>();

    public SuggestionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Sets the tabs for a query language (Chinese or foreign); the pages are built again.
     */
    public void updateTitles(String[] titles, boolean isChinese) {
        this.titles = titles == null ? new String[0] : titles;
        this.chinese = isChinese;
        notifyDataSetChanged();
    }

    /**
     * The page at position lists the suggestions for this query; pages built later start with it.
     */
    public void updateQuery(int position, String text) {
        query = text;
        DetailSuggestListFragment page = pages.get(position);
        if (page != null && page.getView() != null && !CommonUtils.isEmpty(text)) {
            page.updateSuggestions(text, position, chinese, true, false);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return DetailSuggestListFragment.newInstance(query, position, chinese);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DetailSuggestListFragment page = (DetailSuggestListFragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (pages.get(position) == object) {
            pages.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
