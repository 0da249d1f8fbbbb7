/*
 * Orders lists by size, shortest first.
 */
package welderex.hub;

import java.util.Comparator;
import java.util.List;

public class ListSizeComparator implements Comparator<List<String>> {
    @Override
    public int compare(List<String> a, List<String> b) {
        return Integer.compare(a.size(), b.size());
    }
}
