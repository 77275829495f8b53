package iptv.smarters.player.base.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.LanguageModel;
import iptv.smarters.player.models.WordModels;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Device, label and URL helpers the screens share: the stored device type, the labels of the
 * saved language, the saved playlist, the clock pattern, the sort options and the portal links.
 */
public final class AppHelper {
    /** The labels last built, kept with the code and the "language_model" text they came from. */
    private static String cachedLanguages;
    private static String cachedCode;
    private static WordModels cachedWords;

    private AppHelper() {
    }

    /** True when the device was detected (or set in Settings) as a TV: stored device type "tv". */
    public static boolean isTvDevice(Context context) {
        return "tv".equals(new PrefsHelper(context, 0).getDeviceType());
    }

    /**
     * True when the screens use their TV layout (remote navigation, full live screen): stored
     * device type "tv" or "amazon".
     */
    public static boolean isTv(Context context) {
        String type = new PrefsHelper(context, 0).getDeviceType();
        return "tv".equals(type) || "amazon".equals(type);
    }

    /** Large or extra-large screen size class. */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The labels of the saved language code, read from the "language_model" list; else those of
     * "en", else those of the first language; else an empty WordModels.
     */
    public static synchronized WordModels getWordModels(Context context) {
        PrefsHelper prefs = new PrefsHelper(context, 0);
        String code = prefs.getLanguage();
        String json = ((SharedPreferences) prefs.preferences).getString("language_model", "");
        if (cachedWords != null && String.valueOf(json).equals(cachedLanguages) && String.valueOf(code).equals(cachedCode)) {
            return cachedWords;
        }
        List<LanguageModel> languages = prefs.getLanguages();
        WordModels words = wordsOf(languages, code);
        if (words == null) {
            words = wordsOf(languages, "en");
        }
        if (words == null && !languages.isEmpty()) {
            words = languages.get(0).getWords();
        }
        if (words == null) {
            words = new WordModels();
        }
        cachedLanguages = String.valueOf(json);
        cachedCode = String.valueOf(code);
        cachedWords = words;
        return words;
    }

    private static WordModels wordsOf(List<LanguageModel> languages, String code) {
        if (code == null) {
            return null;
        }
        for (LanguageModel language : languages) {
            if (language != null && code.equalsIgnoreCase(language.getCode())) {
                return language.getWords();
            }
        }
        return null;
    }

    /**
     * The index in the app info's playlists of the saved playlist ("playlist_id"), 0 when none is
     * saved or it is no longer listed.
     */
    public static int getPlaylistIndex(Context context) {
        PrefsHelper prefs = new PrefsHelper(context, 0);
        String id = ((SharedPreferences) prefs.preferences).getString("playlist_id", null);
        List<AppInfoModel.UrlModel> playlists = prefs.getAppInfo().getResult();
        if (id != null && playlists != null) {
            for (int i = 0; i < playlists.size(); i++) {
                if (playlists.get(i) != null && id.equals(playlists.get(i).getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** The clock pattern of the "time_format" setting: 0 (default) 12-hour, else 24-hour. */
    public static String getDateFormat(Context context) {
        int format = ((SharedPreferences) new PrefsHelper(context, 0).preferences).getInt("time_format", 0);
        return format == 0 ? "hh:mm a" : "HH:mm";
    }

    /**
     * The movie and series sort spinner's entries; a position is the stored order code
     * ("vod_order", "series_order"): 0 default, 1 latest, 2 A-Z, 3 Z-A.
     */
    public static ArrayList<String> getSortOptions(WordModels words) {
        ArrayList<String> options = new ArrayList<>();
        options.add(words.getStringDefault());
        options.add(words.getLatest());
        options.add(words.getSort_a_z());
        options.add(words.getSort_z_a());
        return options;
    }

    /** A movie's stream address on an Xtream portal: {server}/movie/{user}/{pass}/{streamId}.{ext}. */
    public static String buildStreamUrl(String server, String username, String password, String streamId, String extension) {
        return server + "/movie/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    /** An episode's stream address on an Xtream portal: {server}/series/{user}/{pass}/{episodeId}.{ext}. */
    public static String buildEpisodeUrl(String server, String username, String password, String episodeId, String extension) {
        return server + "/series/" + username + "/" + password + "/" + episodeId + "." + extension;
    }

    /**
     * True for a portal link that carries its login, such as
     * "http://host:8080/get.php?username=U&password=P&type=m3u_plus": both query values present.
     */
    public static boolean hasCredentials(String url) {
        return getUsername(url) != null && getPassword(url) != null;
    }

    /** The link's "username" query value (decoded), or null. */
    public static String getUsername(String url) {
        return queryValue(url, "username");
    }

    /** The link's "password" query value (decoded), or null. */
    public static String getPassword(String url) {
        return queryValue(url, "password");
    }

    /** The value of the query parameter name (matched without case), or null when absent. */
    private static String queryValue(String url, String name) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.trim().equalsIgnoreCase(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1).trim();
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    return value;
                }
            }
        }
        return null;
    }
}
