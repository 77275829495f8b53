package iptv.smarters.player.models;

import java.io.Serializable;

/**
 * A live channel as stored in Realm. Gson fills the stream fields from the portal's live stream
 * list; category_name and url are set for M3U playlists, and the flags and recent_pos are the
 * app's own (recent_pos is the time it was last watched, in epoch seconds).
 */
public class EPGChannel extends io.realm.RealmObject implements Serializable {
    private int num;
    private String name;
    private String stream_type;
    private String stream_id;
    private String stream_icon;
    private String epg_channel_id;
    private String added;
    private String category_id;
    private String tv_archive;
    private String tv_archive_duration;
    private String category_name;
    private String url;
    private boolean is_favorite;
    private boolean is_locked;
    private boolean is_recent;
    private long recent_pos;

    /**
     * A channel read from an M3U list: num is its position in the list, the group is its category,
     * and the stream id is the last part of the URL without its extension ("/live/u/p/42.ts" gives
     * "42").
     */
    public static EPGChannel fromM3u(String name, int num, String group, String logo, String url) {
        EPGChannel channel = new EPGChannel();
        channel.name = name;
        channel.num = num;
        channel.category_id = group;
        channel.category_name = group;
        channel.stream_icon = logo;
        channel.url = url;
        String file = url.substring(url.lastIndexOf('/') + 1);
        int query = file.indexOf('?');
        if (query >= 0) {
            file = file.substring(0, query);
        }
        int dot = file.lastIndexOf('.');
        channel.stream_id = dot > 0 ? file.substring(0, dot) : file;
        channel.tv_archive = "0";
        return channel;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public String getUrl() {
        return url;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean is_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public boolean is_recent() {
        return is_recent;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public long getRecent_pos() {
        return recent_pos;
    }

    public void setRecent_pos(long recent_pos) {
        this.recent_pos = recent_pos;
    }
}
