package androidx.media3.common;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import home.CategoryViewHolder;
import home.HomeFragment;

import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.series.InfoPaneBinder;
import iptv.smarters.player.pages.series.InfoCallback;
import iptv.smarters.player.pages.series.SeriesFragment;
import iptv.smarters.player.pages.movie.MoviesFragment;

/**
 * Posted steps, chosen by kind; target and argument are cast per kind. 11: the debounced info
 * fetch for a focused series tile (SeriesFragment), 22: the same for a movie tile (MoviesFragment).
 * 16: a Home row, 100 ms after it was scrolled to, gives focus to its poster int[0]. 17 and 18: the
 * debounced preview of a focused Home poster (series, movie): its info is fetched and bound to Home's
 * pane (InfoPaneBinder 1 and 2; null on failure). Other kinds (10 AddPlaylist) are added by their areas.
 */
public final class FocusedTileTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public FocusedTileTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11: {
                SeriesFragment seriesFragment = (SeriesFragment) this.target;
                SeriesModel series = (SeriesModel) this.argument;
                // The pane shows the series once its info (backdrops, season count) arrives.
                seriesFragment.fetchSeriesInfo(series.getSeries_id(), new InfoPaneBinder(seriesFragment, 0, series));
                return;
            }
            case 22: {
                MoviesFragment moviesFragment = (MoviesFragment) this.target;
                MovieModel movie = (MovieModel) this.argument;
                moviesFragment.fetchMovieInfo(movie.getStream_id(), new InfoPaneBinder(moviesFragment, 3, movie));
                return;
            }
            case 16: {
                CategoryViewHolder holder = (CategoryViewHolder) this.target;
                int[] column = (int[]) this.argument;
                RecyclerView.ViewHolder poster = holder.recycler.findViewHolderForAdapterPosition(column[0]);
                if (poster != null) {
                    poster.itemView.requestFocus();
                } else {
                    holder.recycler.requestFocus();
                }
                return;
            }
            case 17: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                SeriesModel series = (SeriesModel) this.argument;
                InfoPaneBinder action = new InfoPaneBinder(homeFragment, 1, series);
                PrefsHelper prefs = homeFragment.preferences;
                try {
                    ApiClient.getService(prefs.getServerUrl()).getSeriesInfo(prefs.getUsername(), prefs.getPassword(), series.getSeries_id()).enqueue(new InfoCallback(action, 0));
                } catch (Exception e) {
                    action.invoke(null);
                }
                return;
            }
            case 18: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                MovieModel movie = (MovieModel) this.argument;
                InfoPaneBinder action = new InfoPaneBinder(homeFragment, 2, movie);
                PrefsHelper prefs = homeFragment.preferences;
                try {
                    ApiClient.getService(prefs.getServerUrl()).getVodInfo(prefs.getUsername(), prefs.getPassword(), movie.getStream_id()).enqueue(new InfoCallback(action, 1));
                } catch (Exception e) {
                    action.invoke(null);
                }
                return;
            }
            default:
                return;
        }
    }
}
