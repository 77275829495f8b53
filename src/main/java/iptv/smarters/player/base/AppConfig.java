package iptv.smarters.player.base;

/**
 * Public service addresses the code needs but does not carry. TMDB's movie API base; the system
 * property "tmdb.base" overrides it (and the person base beside it) so that runs can point it at
 * the local stub.
 */
public final class AppConfig {
    /** Relative paths such as "{tmdbId}/videos?api_key=KEY" resolve against it. */
    public static final String tmdbBaseUrl = System.getProperty("tmdb.base", "https://api.themoviedb.org/3/movie/");
    /** The person API beside it (".../3/person/"), for a person's movie credits. */
    public static final String tmdbPersonBaseUrl = java.net.URI.create(tmdbBaseUrl).resolve("../person/").toString();

    private AppConfig() {
    }
}
