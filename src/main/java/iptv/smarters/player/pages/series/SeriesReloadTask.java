/*
 * Completion callback that refreshes the SeriesFragment found through the holder's target. It
 * rebuilds the categories, restarts the series query without a callback, and stores the current
 * favourite series names in the preferences. Both kinds run these same three steps.
 */
package iptv.smarters.player.pages.series;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;


import app.ui.helpers.CallbackAdapter;

public final class SeriesReloadTask implements CompletionCallback {
    public final int kind;
    public final CallbackAdapter holder;

    public SeriesReloadTask(CallbackAdapter callbackAdapter, int kind) {
        this.kind = kind;
        this.holder = callbackAdapter;
    }

    @Override
    public final void onComplete() {
        // Order matters: resetCategories must come before loadSeriesResults, which reads
        // categories at categoryIndex.
        switch (this.kind) {
            case 0: {
                SeriesFragment fragment = (SeriesFragment) this.holder.target;
                fragment.resetCategories();
                fragment.loadSeriesResults(null);
                fragment.preferences.setFavoriteSeries(PrefsHelper.getInstance(fragment.getContext()).getFavoriteSeriesNames());
                break;
            }
            default: {
                SeriesFragment fragment = (SeriesFragment) this.holder.target;
                fragment.resetCategories();
                fragment.loadSeriesResults(null);
                fragment.preferences.setFavoriteSeries(PrefsHelper.getInstance(fragment.getContext()).getFavoriteSeriesNames());
            }
        }
    }
}
