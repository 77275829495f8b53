/*
 * Sorts CategoryModel entries by the position of their id in orderedIds, found with List.indexOf,
 * so each comparison costs time linear in that list's length. All three modes run identical steps;
 * mode only selects the branch.
 */
package iptv.smarters.player.base;

import iptv.smarters.player.models.CategoryModel;

import java.util.Comparator;
import java.util.List;

/**
 * Orders categories by the place of their id in the user's custom order; ids not in it go last.
 * The mode names the list: 0 movies, 1 live, 2 series.
 */
public final class CategoryOrderComparator implements Comparator {
    public final int mode;
    /**
     * Ids in the wanted order, compared with equals against getId().
     */
    public final List orderedIds;

    public CategoryOrderComparator(int mode, List orderedIds) {
        this.mode = mode;
        this.orderedIds = orderedIds;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                CategoryModel vodFirst = (CategoryModel) obj;
                CategoryModel vodSecond = (CategoryModel) obj2;

                int vodFirstIndex = this.orderedIds.indexOf(vodFirst.getId());
                int vodSecondIndex = this.orderedIds.indexOf(vodSecond.getId());
                // A missing id (-1) becomes MAX_VALUE, so unknown ids sort after every listed one.
                // Two unknown ids compare equal and, because Collections.sort is stable, keep
                // their stored order. Example: with orderedIds ["5","2"], ids 2, 9 and 5 sort as
                // 5, 2, 9.
                if (vodFirstIndex == -1) {
                    vodFirstIndex = Integer.MAX_VALUE;
                }
                if (vodSecondIndex == -1) {
                    vodSecondIndex = Integer.MAX_VALUE;
                }
                // Integer.compare gives the right sign even with MAX_VALUE, where subtracting the
                // two indexes could overflow.
                return Integer.compare(vodFirstIndex, vodSecondIndex);
            case 1:
                CategoryModel liveFirst = (CategoryModel) obj;
                CategoryModel liveSecond = (CategoryModel) obj2;

                int liveFirstIndex = this.orderedIds.indexOf(liveFirst.getId());
                int liveSecondIndex = this.orderedIds.indexOf(liveSecond.getId());
                if (liveFirstIndex == -1) {
                    liveFirstIndex = Integer.MAX_VALUE;
                }
                if (liveSecondIndex == -1) {
                    liveSecondIndex = Integer.MAX_VALUE;
                }
                return Integer.compare(liveFirstIndex, liveSecondIndex);
            // Covers mode 2 and any value other than 0 and 1.
            default:
                CategoryModel seriesFirst = (CategoryModel) obj;
                CategoryModel seriesSecond = (CategoryModel) obj2;

                int seriesFirstIndex = this.orderedIds.indexOf(seriesFirst.getId());
                int seriesSecondIndex = this.orderedIds.indexOf(seriesSecond.getId());
                if (seriesFirstIndex == -1) {
                    seriesFirstIndex = Integer.MAX_VALUE;
                }
                if (seriesSecondIndex == -1) {
                    seriesSecondIndex = Integer.MAX_VALUE;
                }
                return Integer.compare(seriesFirstIndex, seriesSecondIndex);
        }
    }
}
