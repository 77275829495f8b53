/*
 * Realm transaction that finds a series by name and saves its recent flag together with its season
 * and episode positions; nothing changes when no series matches.
 */
package iptv.smarters.player.base.helper;

import iptv.smarters.player.models.SeriesModel;

public final class SeriesRecentUpdate implements io.realm.Realm.Transaction {
    public final String seriesName;
    public final boolean recent;
    public final int seasonPos, episodePos;

    public SeriesRecentUpdate(int seasonPos, int episodePos, String seriesName, boolean recent) {
        this.seriesName = seriesName;
        this.recent = recent;
        this.seasonPos = seasonPos;
        this.episodePos = episodePos;
    }

    @Override
    public final void execute(io.realm.Realm realm) {
        // Only the first series with this name is updated.
        SeriesModel series = realm.where(SeriesModel.class).equalTo("name", seriesName).findFirst();
        if (series != null) {
            series.setIs_recent(recent);
            series.setSeason_pos(seasonPos);
            series.setEpisode_pos(episodePos);
        }
    }
}
