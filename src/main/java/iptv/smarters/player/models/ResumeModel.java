package iptv.smarters.player.models;

/**
 * A saved playback position, kept in the preferences as JSON. For movies name is the title and
 * stream_id/tmdb_id identify the stream; for episodes name is series name + season name + episode
 * title. last_position is in ms, pro the watched share in percent.
 */
public class ResumeModel {
    private String name;
    private String stream_id;
    private String tmdb_id;
    private long last_position;
    private int pro;

    public ResumeModel(String name, String stream_id, String tmdb_id, long last_position, int pro) {
        this.name = name;
        this.stream_id = stream_id;
        this.tmdb_id = tmdb_id;
        this.last_position = last_position;
        this.pro = pro;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public long getLast_position() {
        return last_position;
    }

    public int getPro() {
        return pro;
    }
}
