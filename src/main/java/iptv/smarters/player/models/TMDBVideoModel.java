package iptv.smarters.player.models;

/**
 * One video from TMDB's videos list: key is the video's YouTube id.
 */
public class TMDBVideoModel {
    private String key;

    public String getKey() {
        return key;
    }
}
