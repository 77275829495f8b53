/*
 * Runs a two-stage chain of asynchronous resume saves for ClearHistoryFragment. All callbacks of
 * one stage share a single AtomicInteger and total. Each completion increments the counter, and
 * only the call that reaches total acts, so the next step runs once whatever order the completions
 * arrive in. Stage one hands over the item list. Stage two issues one PrefsHelper save per item
 * and finally stores that same list.
 */
package app.ui;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.ResumeModel;
import iptv.smarters.player.models.ResumeSeriesModel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts completions of a batch of asynchronous saves and acts once, when the last one reports.
 * Kinds 0 (series) and 1 (movies) start a second stage of per-item saves. Kinds 2 and 3 finish
 * that stage by storing the list and calling dismiss().
 */
public final class ResumeCallback implements CompletionCallback {
    public final int kind;
    public final ClearHistoryFragment host;
    /**
     * Shared by every callback of one stage; incrementAndGet keeps the count exact even if
     * completions arrive on different threads.
     */
    public final AtomicInteger completedCount;
    /**
     * Number of completions expected. With total 3, only the third call acts. If the count never
     * reaches total, nothing further is saved and the fragment is not dismissed.
     */
    public final int total;
    /**
     * Kinds 0 and 2 cast items to ResumeSeriesModel, and kind 1 casts them to ResumeModel. An
     * element of another type throws ClassCastException in kinds 0 and 1.
     */
    public final ArrayList items;

    public ResumeCallback(ClearHistoryFragment fragment, AtomicInteger completedCount, int total, ArrayList items, int kind) {
        this.kind = kind;
        this.host = fragment;
        this.completedCount = completedCount;
        this.total = total;
        this.items = items;
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 0:
                // With total 2, the first call gets 1 and does nothing; the second gets 2 and
                // starts stage two.
                if (completedCount.incrementAndGet() == total) {
                    ArrayList list = this.items;
                    boolean empty = list.isEmpty();
                    ClearHistoryFragment fragment = this.host;
                    int index = 0;
                    if (!empty) {
                        int itemCount = list.size();
                        // A fresh counter lets stage two count from zero, independent of the
                        // stage-one counter that has just reached its total.
                        AtomicInteger count = new AtomicInteger(0);
                        int size = list.size();
                        while (index < size) {
                            ResumeSeriesModel item = (ResumeSeriesModel) list.get(index);
                            index++;
                            // Each series save passes true and the item's season and episode
                            // positions. Its kind 2 callback counts toward itemCount, so the list
                            // is stored after the last save reports.
                            PrefsHelper.getInstance(fragment.context).updateResume(
                                    item.getName(),
                                    true,
                                    item.getSeason_pos(),
                                    item.getEpisode_pos(),
                                    new ResumeCallback(fragment, count, itemCount, list, 2));
                        }
                    } else {
                        // With nothing to save, no callback would ever fire, so the list is stored
                        // and the dialog closes immediately.
                        fragment.prefsHelper.saveResumeSeries(list);
                        fragment.dismiss();
                    }
                }
                break;
            case 1:
                if (completedCount.incrementAndGet() == total) {
                    ArrayList list = this.items;
                    boolean empty = list.isEmpty();
                    ClearHistoryFragment fragment = this.host;
                    int index = 0;
                    if (!empty) {
                        int itemCount = list.size();
                        AtomicInteger count = new AtomicInteger(0);
                        int size = list.size();
                        while (index < size) {
                            ResumeModel item = (ResumeModel) list.get(index);
                            index++;
                            // Same pattern for movies: each save gets the stream id, TMDB id,
                            // true, last position and pro value, with kind 3 callbacks counting
                            // toward itemCount.
                            PrefsHelper.getInstance(fragment.context).saveMovieResume(
                                    item.getStream_id(),
                                    item.getTmdb_id(),
                                    true,
                                    item.getLast_position(),
                                    item.getPro(),
                                    new ResumeCallback(fragment, count, itemCount, list, 3));
                        }
                    } else {
                        fragment.prefsHelper.saveResumeMovies(list);
                        fragment.dismiss();
                    }
                }
                break;
            case 2:
                if (completedCount.incrementAndGet() == total) {
                    ClearHistoryFragment fragment = this.host;
                    fragment.prefsHelper.saveResumeSeries(this.items);
                    fragment.dismiss();
                }
                break;
            // Covers kind 3 and any other value, all of which finish as movies.
            default:
                if (completedCount.incrementAndGet() == total) {
                    ClearHistoryFragment fragment = this.host;
                    fragment.prefsHelper.saveResumeMovies(this.items);
                    fragment.dismiss();
                }
                break;
        }
    }
}
