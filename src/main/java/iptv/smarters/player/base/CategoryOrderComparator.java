package iptv.smarters.player.base;

import iptv.smarters.player.models.CategoryModel;

import java.util.Comparator;
import java.util.List;

public final class CategoryOrderComparator implements Comparator {
    public final int mode;
    public final List orderedIds;

    public CategoryOrderComparator(int mode, List orderedIds) {
        this.mode = mode;
        this.orderedIds = orderedIds;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                CategoryModel category1 = (CategoryModel) obj;
                CategoryModel category2 = (CategoryModel) obj2;

                int indexOfS = this.orderedIds.indexOf(category1.getId());
                int indexOfS2 = this.orderedIds.indexOf(category2.getId());
                if (indexOfS == -1) {
                    indexOfS = Integer.MAX_VALUE;
                }
                if (indexOfS2 == -1) {
                    indexOfS2 = Integer.MAX_VALUE;
                }
                return Integer.compare(indexOfS, indexOfS2);
            case 1:
                CategoryModel category3 = (CategoryModel) obj;
                CategoryModel category4 = (CategoryModel) obj2;

                int indexOfS3 = this.orderedIds.indexOf(category3.getId());
                int indexOfS4 = this.orderedIds.indexOf(category4.getId());
                if (indexOfS3 == -1) {
                    indexOfS3 = Integer.MAX_VALUE;
                }
                if (indexOfS4 == -1) {
                    indexOfS4 = Integer.MAX_VALUE;
                }
                return Integer.compare(indexOfS3, indexOfS4);
            default:
                CategoryModel category5 = (CategoryModel) obj;
                CategoryModel category6 = (CategoryModel) obj2;

                int indexOfS5 = this.orderedIds.indexOf(category5.getId());
                int indexOfS6 = this.orderedIds.indexOf(category6.getId());
                if (indexOfS5 == -1) {
                    indexOfS5 = Integer.MAX_VALUE;
                }
                if (indexOfS6 == -1) {
                    indexOfS6 = Integer.MAX_VALUE;
                }
                return Integer.compare(indexOfS5, indexOfS6);
        }
    }
}
