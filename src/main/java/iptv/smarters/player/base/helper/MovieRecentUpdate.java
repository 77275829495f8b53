/*
 * Realm transaction that finds a movie by stream_id and stores its recent flag, time, pro value
 * and tmdb id; nothing changes when no movie matches.
 */
package iptv.smarters.player.base.helper;

import iptv.smarters.player.models.MovieModel;

public final class MovieRecentUpdate implements io.realm.Realm.Transaction {
    public final String streamId;
    public final boolean recent;
    public final long time;
    public final int pro;
    public final String tmdbId;

    public MovieRecentUpdate(long time, String streamId, String tmdbId, int pro, boolean recent) {
        this.streamId = streamId;
        this.recent = recent;
        this.time = time;
        this.pro = pro;
        this.tmdbId = tmdbId;
    }

    @Override
    public final void execute(io.realm.Realm realm) {
        // If several movies share the stream id, only the first match is updated.
        MovieModel movie = realm.where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
        if (movie != null) {
            movie.setIs_recent(recent);
            movie.setTime(time);
            movie.setPro(pro);
            movie.setTmdb_id(tmdbId);
        }
    }
}
