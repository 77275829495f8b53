package iptv.smarters.player.models;

/**
 * The portal's VOD info reply: {"info": {...}, "movie_data": {...}}; the app reads the info part.
 */
public class MovieInfoResponse {
    private MovieInfo info;

    public MovieInfo getInfo() {
        return info;
    }
}
