package iptv.smarters.player.pages.series;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.ResumeSeriesModel;
import iptv.smarters.player.models.SeriesModel;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Runs after SeriesDetailsFragment's database writes and keeps the settings' copies in step (the
 * database lives in memory; the playlist loader restores the flags from these copies). kind 0 and
 * 1 follow a favourite removed or added: the favourite series names are stored. kind 2 follows
 * the resume update: the recent series with their season and episode are stored.
 */
public final class SeriesDetailsSavedCallback implements CompletionCallback {
    public final SeriesDetailsFragment fragment;
    public final int kind;

    public SeriesDetailsSavedCallback(SeriesDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        SeriesDetailsFragment fragment = this.fragment;
        if (fragment.getContext() == null) {
            return;
        }
        PrefsHelper database = PrefsHelper.getInstance(fragment.getContext());
        switch (this.kind) {
            case 2: {
                ArrayList<ResumeSeriesModel> recent = new ArrayList<>();
                for (SeriesModel series : ((Realm) database.preferences).where(SeriesModel.class).equalTo("is_recent", true).findAll()) {
                    recent.add(new ResumeSeriesModel(series.getName(), series.getSeason_pos(), series.getEpisode_pos()));
                }
                fragment.preferences.saveResumeSeries(recent);
                return;
            }
            default:
                fragment.preferences.setFavoriteSeries(database.getFavoriteSeriesNames());
        }
    }
}
