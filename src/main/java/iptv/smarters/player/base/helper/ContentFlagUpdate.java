/*
 * Realm transaction that sets one boolean on the first record whose name matches, with kind
 * choosing the table and the flag; a missing record leaves the database unchanged.
 */
package iptv.smarters.player.base.helper;

import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;

public final class ContentFlagUpdate implements io.realm.Realm.Transaction {
    /**
     * 0 is channel favorite, 1 is movie favorite, 2 is channel lock and 3 is series favorite; any
     * other value marks a channel recent.
     */
    public final int kind;
    public final boolean value;
    /**
     * Cast to String in every query, so it must hold a String.
     */
    public final Object name;

    public ContentFlagUpdate(int kind, Object name, boolean value) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        switch (kind) {
            case 0: {
                EPGChannel channel = realm.where(EPGChannel.class).equalTo("name", (String) name).findFirst();
                if (channel != null) {
                    channel.setIs_favorite(value);
                }
                break;
            }
            case 1: {
                MovieModel movie = realm.where(MovieModel.class).equalTo("name", (String) name).findFirst();
                if (movie != null) {
                    movie.setIs_favorite(value);
                }
                break;
            }
            case 2: {
                EPGChannel channel = realm.where(EPGChannel.class).equalTo("name", (String) name).findFirst();
                if (channel != null) {
                    channel.setIs_locked(value);
                }
                break;
            }
            case 3: {
                SeriesModel series = realm.where(SeriesModel.class).equalTo("name", (String) name).findFirst();
                if (series != null) {
                    series.setIs_favorite(value);
                }
                break;
            }
            // Also stamps recent_pos with the current time in whole seconds; for example,
            // 12,345,678 ms becomes 12,345.
            default: {
                EPGChannel channel = realm.where(EPGChannel.class).equalTo("name", (String) name).findFirst();
                if (channel != null) {
                    channel.setIs_recent(value);
                    channel.setRecent_pos(System.currentTimeMillis() / 1000);
                }
            }
        }
    }
}
