/*
 * Tabs whose page fragments are built afresh whenever the tabs change (DetailPagerAdapter,
 * SuggestionPagerAdapter): keeps the tab titles and, by position, the page fragments alive now.
 */
package welderex.hub;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class TitledFragmentPagerAdapter<F extends Fragment> extends FragmentStatePagerAdapter {

    private String[] titles = new String[0];
    /**
     * The page fragments alive now, by position.
     */
    private final SparseArray<F> pages = new SparseArray<>();

    protected TitledFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Shows these tabs; every page is built again.
     */
    protected void setTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        notifyDataSetChanged();
    }

    /**
     * The page at position while it is alive, else null.
     */
    protected F getPage(int position) {
        return pages.get(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        F page = (F) super.instantiateItem(container, position);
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
        // After setTitles every page belongs to the previous tabs, so all are rebuilt.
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
