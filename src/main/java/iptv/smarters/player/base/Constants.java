package iptv.smarters.player.base;

/**
 * Constants the screens share. TMDB's image base (callers append a poster or profile path that
 * starts with "/"); the system property "tmdb.image.base" overrides it so that runs can point it
 * at the local stub.
 */
public final class Constants {
    public static final String imageBaseUrl = System.getProperty("tmdb.image.base", "https://image.tmdb.org/t/p/w500");

    private Constants() {
    }
}
