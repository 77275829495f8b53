/*
 * A Realm change listener that puts newly delivered query results into a fragment's
 * RealmVodAdapter. Kind 0 updates SeriesFragment.seriesAdapter, and any other kind updates
 * MoviesFragment.movieAdapter. When the adapter listens by itself, its listener is moved from the
 * old results to the new ones before the data is replaced and the grid redrawn. The optional
 * onDone runs afterwards.
 */
package iptv.smarters.player.pages.series;

import adapters.RealmVodAdapter;

import callbacks.DoneCallback;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import iptv.smarters.player.base.BaseFragment;

import iptv.smarters.player.pages.movie.MoviesFragment;

public final class ResultsUpdater implements RealmChangeListener {
    public final int kind;
    public final BaseFragment fragment;
    public final DoneCallback onDone;

    public ResultsUpdater(BaseFragment fragment, DoneCallback onDone, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.onDone = onDone;
    }

    @Override
    public final void onChange(Object results) {
        // Realm calls this whenever the registered results change, including when the async query
        // first completes, so onDone can run more than once.
        switch (this.kind) {
            case 0:
                RealmResults newResults = (RealmResults) results;
                RealmVodAdapter seriesAdapter = ((SeriesFragment) this.fragment).seriesAdapter;
                // With no adapter yet, the results are not stored anywhere here, but onDone still
                // runs.
                if (seriesAdapter != null) {
                    if (seriesAdapter.autoListen) {
                        if (seriesAdapter.isDataValid()) {
                            // Detaching from the old results first stops them from refreshing the
                            // adapter after they have been replaced.
                            seriesAdapter.removeListener(seriesAdapter.data);
                        }
                        if (newResults != null) {
                            seriesAdapter.addListener(newResults);
                        }
                    }
                    seriesAdapter.data = newResults;
                    seriesAdapter.notifyDataSetChanged();
                }
                if (this.onDone != null) {
                    this.onDone.invoke();
                    return;
                }
                break;
            // Same steps for the movie grid.
            default:
                newResults = (RealmResults) results;
                RealmVodAdapter movieAdapter = ((MoviesFragment) this.fragment).movieAdapter;
                if (movieAdapter != null) {
                    if (movieAdapter.autoListen) {
                        if (movieAdapter.isDataValid()) {
                            movieAdapter.removeListener(movieAdapter.data);
                        }
                        if (newResults != null) {
                            movieAdapter.addListener(newResults);
                        }
                    }
                    movieAdapter.data = newResults;
                    movieAdapter.notifyDataSetChanged();
                }
                if (this.onDone != null) {
                    this.onDone.invoke();
                }
        }
    }
}
