package app.util;

import ble.scan.ScanFilterSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares lists of scan filters.
 */
public final class FilterUtils {

    private FilterUtils() {
    }

    /**
     * True when both lists hold the same number of filters and, once both are sorted by their
     * natural order, each filter matches the one at the same place in the other list. A null list
     * equals nothing.
     */
    public static boolean areFiltersEqual(List<ScanFilterSpec> filters, List<ScanFilterSpec> others) {
        if (filters == null || others == null || filters.size() != others.size()) {
            return false;
        }
        List<ScanFilterSpec> sortedFilters = new ArrayList<>(filters);
        List<ScanFilterSpec> sortedOthers = new ArrayList<>(others);
        sortedFilters.sort(null);
        sortedOthers.sort(null);
        for (int i = 0; i < sortedFilters.size(); i++) {
            if (!sortedFilters.get(i).matches(sortedOthers.get(i))) {
                return false;
            }
        }
        return true;
    }
}
