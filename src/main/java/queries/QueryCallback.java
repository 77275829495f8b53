package queries;

import callbacks.DoneCallback;

import iptv.smarters.player.pages.movie.MoviesFragment;

/**
 * What MoviesFragment.loadMovies hands to ResultsUpdater: runs once the movie grid holds the new
 * results, then the caller's own step (onDone, null for none; e.g. showing the first movie after
 * a category click). kind 3 is the only one built.
 */
public final class QueryCallback implements DoneCallback {
    public final MoviesFragment fragment;
    public final int kind;
    public final DoneCallback onDone;

    public QueryCallback(MoviesFragment fragment, int kind, DoneCallback onDone) {
        this.fragment = fragment;
        this.kind = kind;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        // The grid's adapter already holds the new results here (ResultsUpdater sets them first).
        if (this.onDone != null) {
            return this.onDone.invoke();
        }
        return null;
    }
}
