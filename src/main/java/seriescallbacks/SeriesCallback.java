package seriescallbacks;

import app.ui.helpers.CallbackAdapter;
import iptv.smarters.player.pages.series.SeriesFragment;

/**
 * The series grid adapter's host (RealmVodAdapter.host): SeriesFragment keeps it there so the
 * grid's listeners reach the fragment. ClickListener reads it as a CallbackAdapter's target,
 * FavoriteLongClickListener and SeriesReloadTask as this class's fragment; both are the same
 * SeriesFragment.
 */
public class SeriesCallback extends CallbackAdapter {
    public final SeriesFragment fragment;

    public SeriesCallback(int kind, SeriesFragment fragment) {
        super(kind, fragment);
        this.fragment = fragment;
    }
}
