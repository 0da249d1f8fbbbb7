/*
 * The tabs of a word's entry (explanation, examples, statistics): one DetailWebFragment page per
 * tab of the loaded word, created fresh whenever a new word's pages are set.
 */
package welderex.hub;

import android.content.Intent;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import cn.telleto.android.digitize.fragment.DetailWebFragment;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = new String[0];
    private String uwid;
    /**
     * The page fragments alive now, by position.
     */
    private final SparseArray<DetailWebFragment> pages = new SparseArray<>();

    public DetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Shows the tabs of a newly loaded word, one page per title (titles[i] already names tab
     * pageIndexes.get(i)). Pages of the previous word are dropped and built again for this one.
     */
    public void setPages(String[] titles, List<Integer> pageIndexes, String uwid) {
        this.titles = titles == null ? new String[0] : titles;
        this.uwid = uwid;
        notifyDataSetChanged();
    }

    /**
     * The user moved to this tab: its page shows the word (loading it the first time, refreshing
     * it after).
     */
    public void selectPage(int position, String uwid) {
        DetailWebFragment page = pages.get(position);
        if (page != null && page.isFragmentAdded()) {
            page.loadWord(uwid, position);
        }
    }

    public void refreshPage(int position) {
        selectPage(position, uwid);
    }

    public void dispatchActivityResult(int position, int requestCode, int resultCode, Intent data) {
        DetailWebFragment page = pages.get(position);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The tab position is also the page's "location" (its index in the word's tab list).
        return DetailWebFragment.newInstance(uwid, position, position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DetailWebFragment page = (DetailWebFragment) super.instantiateItem(container, position);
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
        // After setPages every page belongs to the previous word, so all are rebuilt.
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
