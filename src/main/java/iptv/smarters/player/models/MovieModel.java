package iptv.smarters.player.models;

import iptv.smarters.player.base.CategoryType;

/**
 * A movie as stored in Realm. Gson fills the stream fields from the portal's VOD stream list;
 * category_name and url are set for M3U playlists. The rest is the app's own: the favourite and
 * recent flags, the resume position (time, in ms), the watched share (pro, in percent) and the
 * TMDB id found for it.
 */
public class MovieModel extends BaseModel {
    private int num;
    private String name;
    private String stream_id;
    private String stream_icon;
    private String rating;
    private String added;
    private String category_id;
    private String container_extension;
    private String category_name;
    private String url;
    private boolean is_favorite;
    private boolean is_recent;
    private long time;
    private int pro;
    private String tmdb_id;

    /**
     * A movie read from an M3U list: the group is its category, and the stream id and container
     * extension come from the last part of the URL ("/movie/u/p/123.mp4" gives "123" and "mp4").
     */
    public static MovieModel fromM3u(String name, String group, String logo, String url) {
        MovieModel movie = new MovieModel();
        movie.name = name;
        movie.category_id = group;
        movie.category_name = group;
        movie.stream_icon = logo;
        movie.url = url;
        String file = url.substring(url.lastIndexOf('/') + 1);
        int query = file.indexOf('?');
        if (query >= 0) {
            file = file.substring(0, query);
        }
        int dot = file.lastIndexOf('.');
        movie.stream_id = dot > 0 ? file.substring(0, dot) : file;
        movie.container_extension = dot > 0 ? file.substring(dot + 1) : "";
        return movie;
    }

    @Override
    public String getImage() {
        return stream_icon;
    }

    @Override
    public CategoryType getCategoryType() {
        return CategoryType.VOD;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStreamIcon() {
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

    /** The container extension, such as "mp4" or "mkv". */
    public String getExtension() {
        return container_extension;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean isIs_recent() {
        return is_recent;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }
}
