package iptv.smarters.player.models;

/**
 * A series in the watch history, kept in the preferences as JSON: the series name and the saved
 * season and episode indexes (0-based).
 */
public class ResumeSeriesModel {
    private String name;
    private int season_pos;
    private int episode_pos;

    public ResumeSeriesModel(String name, int season_pos, int episode_pos) {
        this.name = name;
        this.season_pos = season_pos;
        this.episode_pos = episode_pos;
    }

    public String getName() {
        return name;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }
}
