/*
 * Toggles the favorite flag of a poster tile on long press for RealmVodAdapter. Kind 0 treats the
 * item as a SeriesModel, and any other kind treats it as a MovieModel. It reads the item's current
 * is_favorite flag and asks PrefsHelper to store the opposite value under the item's name. It also
 * passes a reload task built with code 1 when removing and 0 when adding. The adapter's host must
 * be a SeriesCallback holding a SeriesFragment for series, or a CallbackHolder targeting a
 * MoviesFragment for movies; any other host fails on the cast.
 */
package adapters;

import android.view.View;

import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.series.SeriesReloadTask;
import iptv.smarters.player.pages.series.SeriesFragment;

import java.util.ArrayList;

import holders.CallbackHolder;
import iptv.smarters.player.pages.movie.MoviesFragment;
import movie.player.callbacks.MoviesReloadTask;
import seriescallbacks.SeriesCallback;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final RealmVodAdapter adapter;
    public final io.realm.RealmObject item;
    // 0 = series
    // 1 = vod
    public final int kind;

    public FavoriteLongClickListener(RealmVodAdapter adapter, io.realm.RealmObject item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0: { // series
                var adapter = this.adapter;
                var item = (SeriesModel) this.item;
                if (item.isIs_favorite()) {
                    var host = (SeriesCallback) adapter.host;
                    var prefs = PrefsHelper.getInstance(((SeriesFragment) host.fragment).getContext());
                    // Code 1 goes with the removal below, and the adding branch builds the same
                    // task type with 0.
                    var observer = new SeriesReloadTask(host, 1);

                    prefs.updateSeriesFavorite(item.getName(), false, observer);
                } else {
                    var host = (SeriesCallback) adapter.host;
                    var prefs = PrefsHelper.getInstance(((SeriesFragment) host.fragment).getContext());
                    var observer = new SeriesReloadTask(host, 0);

                    prefs.updateSeriesFavorite(item.getName(), true, observer);
                }
            }
            break;

            default: { // vod
                var adapter = this.adapter;
                var item = (MovieModel) this.item;
                if (item.isIs_favorite()) {
                    var hostAdapter = (CallbackHolder) adapter.host;
                    var host = (MoviesFragment) hostAdapter.target;
                    // The PrefsHelper instance is obtained from the hosting fragment's context.
                    var repo = PrefsHelper.getInstance(host.getContext());
                    // The movie branch mirrors the series one: 1 for removal, 0 for addition.
                    var observer = new MoviesReloadTask(hostAdapter, 1);
                    repo.updateMovieFavorite(item.getName(), false, observer);
                } else {
                    var hostAdapter = (CallbackHolder) adapter.host;
                    // Adding a movie is skipped when the id of the category now shown is in
                    // CategoryLoader.blockedVodIds. Removing a movie has no such check.
                    ArrayList favIds = CategoryLoader.blockedVodIds;
                    var host = (MoviesFragment) hostAdapter.target;
                    var categories = host.categoryList;
                    // categoryIndex (the category loaded in the grid) must be a valid index into
                    // categoryList, or get throws.
                    var category = (CategoryModel) categories
                            .get(host.categoryIndex);
                    var categoryId = category.getId();
                    if (!favIds.contains(categoryId)) {
                        var repo = PrefsHelper.getInstance(host.getContext());
                        var observer = new MoviesReloadTask(hostAdapter, 0);
                        repo.updateMovieFavorite(item.getName(), true, observer);
                    }
                }
            }
            break;
        }
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // to the tile's click listener.
        return true;
    }
}
