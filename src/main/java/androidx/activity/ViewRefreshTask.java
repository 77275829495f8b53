package androidx.activity;

import home.HomeFragment;

import iptv.smarters.player.pages.catchup.CatchUpFragment;
import iptv.smarters.player.pages.series.SeriesFragment;

import iptv.smarters.player.pages.movie.MoviesFragment;

/**
 * Steps posted to a fragment's handler, chosen by kind; target is cast per kind. 14: after
 * SeriesFragment built its view, focus goes back to the saved list position; 20: HomeFragment's
 * rows are reloaded on resume; 28: MoviesFragment shows its first movie. 12: CatchUp, below.
 */
public final class ViewRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                // CatchUpFragment, after each programme-detail update: the selected programme's
                // cell is brought into view in the programme grid.
                CatchUpFragment fragment = (CatchUpFragment) this.target;
                if (fragment.binding != null && fragment.epgIndex >= 0 && fragment.epgEvents != null && fragment.epgIndex < fragment.epgEvents.size()) {
                    fragment.binding.programGrid.scrollToPosition(fragment.epgIndex);
                }
                return;
            }
            case 14:
                ((SeriesFragment) this.target).restoreFocus();
                return;
            case 20:
                // HomeFragment, posted on resume: the rows are rebuilt from the stored Home
                // categories, so a category chosen in Settings shows.
                ((HomeFragment) this.target).onReload();
                return;
            case 28: {
                // MoviesFragment, after its view was built and the first query ran: the info pane
                // shows the grid's first movie.
                MoviesFragment moviesFragment = (MoviesFragment) this.target;
                if (moviesFragment.binding != null && moviesFragment.movieResults != null) {
                    moviesFragment.showFirstMovie();
                }
                return;
            }
            default:
                return;
        }
    }
}
