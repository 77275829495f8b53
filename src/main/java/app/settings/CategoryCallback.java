package app.settings;

import androidx.fragment.app.Fragment;

/**
 * What the hide-categories and home-category dialogs report to: the settings fragment that
 * opened them and the category type (0 live, 1 VOD, 2 series). The dialogs send the Bundle
 * {type, refresh: true} as the fragment result REQUEST_KEY on fragment's parent FragmentManager.
 */
public final class CategoryCallback {
    /** The fragment result key of the "categories changed, reload" Bundle. */
    public static final String REQUEST_KEY = "refresh_categories";

    public final Fragment fragment;
    public final int type;

    public CategoryCallback(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }
}
