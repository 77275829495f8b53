package iptv.smarters.player.models;

import java.io.Serializable;

/**
 * One episode of a series. Gson fills it from the "episodes" lists of the portal's series info
 * (the stream id is "id"), and the season's list is kept in the preferences as JSON under
 * "episode_models" for the player. url and stream_icon are set for M3U playlists.
 */
public class EpisodeModel implements Serializable {
    private String id;
    private String title;
    private String container_extension;
    private String url;
    private String stream_icon;
    private Info info;

    /** An episode read from an M3U list, which plays from its own URL. */
    public static EpisodeModel fromM3u(String title, String url, String logo) {
        EpisodeModel episode = new EpisodeModel();
        episode.title = title;
        episode.url = url;
        episode.stream_icon = logo;
        return episode;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getUrl() {
        return url;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public Info getInfo() {
        return info;
    }

    /** The episode's "info" object. */
    public static class Info implements Serializable {
        /** The running time as "HH:mm:ss", for example "00:45:00". */
        private String duration;
        private String movie_image;

        public String getDuration() {
            return duration;
        }

        public String getMovie_image() {
            return movie_image;
        }
    }
}
