package iptv.smarters.player.models;

/**
 * One movie from TMDB's person movie credits: title and poster path.
 */
public class MovieCreditModel {
    private String title;
    private String poster_path;

    public String getTitle() {
        return title;
    }

    public String getPoster_path() {
        return poster_path;
    }
}
