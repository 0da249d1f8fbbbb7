/*
 * The font sizes the user can pick, from R.array.font_size_array ("<size> <label>" entries, the
 * same list the font size screen shows), for stepping the size up or down from the word page.
 */
package welderex.hub;

import android.util.SparseArray;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class FontSizeHelper {
    private static FontSizeHelper instance;

    public static synchronized FontSizeHelper getInstance() {
        if (instance == null) {
            instance = new FontSizeHelper();
        }
        return instance;
    }

    /**
     * Sizes in ascending order, each with its label.
     */
    private SparseArray<String> getSizes() {
        SparseArray<String> sizes = new SparseArray<>();
        String[] items = AppContext.getInstance().getContext().getResources().getStringArray(R.array.font_size_array);
        for (String item : items) {
            int space = item.indexOf(' ');
            sizes.append(Integer.parseInt(item.substring(0, space)), item.substring(space + 1));
        }
        return sizes;
    }

    /**
     * The next larger size, or -1 when the size is already the largest.
     */
    public int getLargerSize(int size) {
        SparseArray<String> sizes = getSizes();
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.keyAt(i) > size) {
                return sizes.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * The next smaller size, or -1 when the size is already the smallest.
     */
    public int getSmallerSize(int size) {
        SparseArray<String> sizes = getSizes();
        for (int i = sizes.size() - 1; i >= 0; i--) {
            if (sizes.keyAt(i) < size) {
                return sizes.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * The label of that size, or an empty string for a size not in the list.
     */
    public String getSizeDesc(int size) {
        String label = getSizes().get(size);
        return label == null ? "" : label;
    }
}
