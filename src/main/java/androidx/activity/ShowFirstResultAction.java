package androidx.activity;

import callbacks.DoneCallback;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.series.InfoPaneBinder;
import iptv.smarters.player.pages.series.SeriesFragment;
import iptv.smarters.player.pages.movie.MoviesFragment;

/**
 * Steps run after a VOD grid's query results arrived (ResultsUpdater's onDone), chosen by kind:
 * 5 shows the first series' details in SeriesFragment, 7 the first movie's in MoviesFragment.
 */
public final class ShowFirstResultAction implements DoneCallback {
    public final int kind;
    public final Object target;

    public ShowFirstResultAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 5: {
                SeriesFragment seriesFragment = (SeriesFragment) this.target;
                // With results, the first series' info is fetched and bound like a focused tile;
                // an empty category clears the pane.
                if (seriesFragment.seriesResults != null && !seriesFragment.seriesResults.isEmpty()) {
                    SeriesModel first = (SeriesModel) seriesFragment.seriesResults.get(0);
                    seriesFragment.fetchSeriesInfo(first.getSeries_id(), new InfoPaneBinder(seriesFragment, 0, first));
                    seriesFragment.binding.recyclerSeries.setSelectedPosition(0);
                } else {
                    seriesFragment.bindSeriesDetails(null, null);
                }
                return null;
            }
            case 7:
                ((MoviesFragment) this.target).showFirstMovie();
                return null;
            default:
                return null;
        }
    }
}
