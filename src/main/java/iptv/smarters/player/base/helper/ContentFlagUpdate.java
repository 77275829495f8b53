package iptv.smarters.player.base.helper;

import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;

/**
 * The kind selects the model and flag: 0 is channel favourite, 1 is movie favourite, 2 is channel
 * lock, 3 is series favourite, and anything else marks a channel recent.
 */
public final class ContentFlagUpdate implements io.realm.y_2 {
    public final int kind;
    public final boolean value;
    public final Object name;

    /**
     * The name is held as an Object but must be a String, because every branch casts it.
     */
    public ContentFlagUpdate(int kind, Object name, boolean value) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }

    @Override
    public void j(io.realm.z_2 realm) {
        switch (kind) {
            case 0: {
                EPGChannel channel = (EPGChannel) io.realm.internal.t_2.b(realm, EPGChannel.class, "name", (String) name);
                // A null lookup result leaves the database unchanged in every branch.
                if (channel != null) {
                    channel.setIs_favorite(value);
                }
                break;
            }
            case 1: {
                MovieModel movie = (MovieModel) io.realm.internal.t_2.b(realm, MovieModel.class, "name", (String) name);
                if (movie != null) {
                    movie.setIs_favorite(value);
                }
                break;
            }
            case 2: {
                EPGChannel channel = (EPGChannel) io.realm.internal.t_2.b(realm, EPGChannel.class, "name", (String) name);
                if (channel != null) {
                    channel.setIs_locked(value);
                }
                break;
            }
            case 3: {
                SeriesModel series = (SeriesModel) io.realm.internal.t_2.b(realm, SeriesModel.class, "name", (String) name);
                if (series != null) {
                    series.setIs_favorite(value);
                }
                break;
            }
            default: {
                EPGChannel channel = (EPGChannel) io.realm.internal.t_2.b(realm, EPGChannel.class, "name", (String) name);
                if (channel != null) {
                    channel.setIs_recent(value);
                    // Stored in seconds, so 12345678 ms becomes 12345.
                    channel.setRecent_pos(System.currentTimeMillis() / 1000);
                }
            }
        }
    }
}
