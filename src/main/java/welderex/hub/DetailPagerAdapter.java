/*
 * The tabs of a word's entry (explanation, examples, statistics): one DetailWebFragment page per
 * tab of the loaded word, created fresh whenever a new word's pages are set.
 */
package welderex.hub;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import cn.telleto.android.digitize.fragment.DetailWebFragment;

public class DetailPagerAdapter extends TitledFragmentPagerAdapter<DetailWebFragment> {

    private String uwid;

    public DetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Shows the tabs of a newly loaded word, one page per title (titles[i] already names tab
     * pageIndexes.get(i)). Pages of the previous word are dropped and built again for this one.
     */
    public void setPages(String[] titles, List<Integer> pageIndexes, String uwid) {
        this.uwid = uwid;
        setTitles(titles);
    }

    /**
     * The user moved to this tab: its page shows the word (loading it the first time, refreshing
     * it after).
     */
    public void selectPage(int position, String uwid) {
        DetailWebFragment page = getPage(position);
        if (page != null && page.isFragmentAdded()) {
            page.loadWord(uwid, position);
        }
    }

    public void refreshPage(int position) {
        selectPage(position, uwid);
    }

    public void dispatchActivityResult(int position, int requestCode, int resultCode, Intent data) {
        DetailWebFragment page = getPage(position);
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
}
