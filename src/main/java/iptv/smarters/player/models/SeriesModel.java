package iptv.smarters.player.models;

import iptv.smarters.player.base.CategoryType;

import java.util.List;

/**
 * A series as stored in Realm. Gson fills the fields from the portal's series list (the poster is
 * "cover"); category_name is set for M3U playlists. The favourite and recent flags and the saved
 * season and episode indexes are the app's own.
 */
public class SeriesModel extends BaseModel {
    private int num;
    private String name;
    private String series_id;
    private String cover;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    private String releaseDate;
    private String rating;
    private String age;
    private List<String> backdrop_path;
    private String youtube_trailer;
    private String tmdb;
    private String episode_run_time;
    private String category_id;
    private String category_name;
    private boolean is_favorite;
    private boolean is_recent;
    private int season_pos;
    private int episode_pos;

    /** A series read from an M3U list: the group is its category, the logo its poster. */
    public static SeriesModel fromM3u(String name, String group, String logo) {
        SeriesModel series = new SeriesModel();
        series.name = name;
        series.category_id = group;
        series.category_name = group;
        series.cover = logo;
        return series;
    }

    @Override
    public String getImage() {
        return cover;
    }

    @Override
    public CategoryType getCategoryType() {
        return CategoryType.SERIES;
    }

    public String getStream_icon() {
        return getImage();
    }

    public String getName() {
        return name;
    }

    public String getSeries_id() {
        return series_id;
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

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRating() {
        return rating;
    }

    /** The age rating, for example "16+". */
    public String getAge() {
        return age;
    }

    /** The YouTube id of the trailer. */
    public String getYoutube() {
        return youtube_trailer;
    }

    public String getTmdb() {
        return tmdb;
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

    public int getSeason_pos() {
        return season_pos;
    }

    public void setSeason_pos(int season_pos) {
        this.season_pos = season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }

    public void setEpisode_pos(int episode_pos) {
        this.episode_pos = episode_pos;
    }
}
