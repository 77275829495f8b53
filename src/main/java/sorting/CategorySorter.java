package sorting;

import iptv.smarters.player.models.CategoryModel;

import java.util.Comparator;

/**
 * Orders categories by name for CategoryLoader's order modes 1 (A-Z) and 2 (Z-A). The kind names
 * the list and the direction: 13 VOD A-Z, 14 VOD Z-A, 15 live A-Z, 16 live Z-A, 17 series A-Z,
 * 18 series Z-A. Names compare without regard to case; a missing name sorts as "".
 */
public final class CategorySorter implements Comparator {
    public final int kind;

    public CategorySorter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        String firstName = ((CategoryModel) first).getName();
        String secondName = ((CategoryModel) second).getName();
        firstName = firstName == null ? "" : firstName;
        secondName = secondName == null ? "" : secondName;
        switch (this.kind) {
            case 13:
            case 15:
            case 17:
                return firstName.compareToIgnoreCase(secondName);
            default:
                return secondName.compareToIgnoreCase(firstName);
        }
    }
}
