/*
 * Holds the movie details that Gson reads from the portal's VOD info reply. Each getter hands its
 * value back unchanged, so a key missing from the reply reads as null.
 */
package iptv.smarters.player.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "info" object of the portal's VOD info reply (see MovieInfoResponse). duration is
 * "HH:mm:ss", for example "01:52:00"; releasedate is "yyyy-MM-dd".
 */
public class MovieInfo {
    @SerializedName("tmdb_id")
    private String tmdbId;
    @SerializedName("movie_image")
    private String movieImage;
    @SerializedName("cover_big")
    private String coverBig;
    /**
     * Read as a JSON array of strings, so a reply that sends a plain string under "backdrop_path"
     * makes Gson fail to parse.
     */
    @SerializedName("backdrop_path")
    private List<String> backdropPath;
    /**
     * Fields without an annotation use their own names as keys, for example "releasedate".
     */
    private String plot;
    private String genre;
    private String releasedate;
    private String duration;
    private String age;
    private String rating;
    private String actors;
    private String director;
    /**
     * Filled from "rating_mpaa" or from "mpaa_rating". If both appear, Gson keeps the one that
     * comes later in the JSON.
     */
    @SerializedName(value = "rating_mpaa", alternate = {"mpaa_rating"})
    private String ratingMpaa;
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    public String getTmdbId() {
        return tmdbId;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public List<String> getBackdropPath() {
        return backdropPath;
    }

    public String getPlot() {
        return plot;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getDuration() {
        return duration;
    }

    public String getAge() {
        return age;
    }

    public String getRating() {
        return rating;
    }

    public String getActors() {
        return actors;
    }

    public String getDirector() {
        return director;
    }

    public String getRatingMpaa() {
        return ratingMpaa;
    }

    public String getYoutube_trailer() {
        return youtubeTrailer;
    }
}
