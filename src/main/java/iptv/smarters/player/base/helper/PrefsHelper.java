package iptv.smarters.player.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.LanguageModel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.ResumeModel;
import iptv.smarters.player.models.ResumeSeriesModel;
import iptv.smarters.player.models.Season;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.models.SubtitleLoginModel;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * The app's store, in two roles that share this class:
 * <ul>
 * <li>{@code new PrefsHelper(context, 0)}: the settings, over the SharedPreferences file "PREF". Lists are kept as
 * JSON. Keys ending in {@link #getProfileKey()} belong to the playlist in use.</li>
 * <li>{@link #getInstance(Context)}: the database, over Realm (channels, movies, series and the user's flags on
 * them). Queries return a RealmQuery: callers run findAll, findAllAsync or count on it.</li>
 * </ul>
 * {@link #preferences} holds the SharedPreferences in the first role and the Realm in the second.
 */
public final class PrefsHelper {
    private static final Type STRINGS = new TypeToken<List<String>>() {}.getType();
    private static final Type CATEGORIES = new TypeToken<List<CategoryModel>>() {}.getType();
    private static final Type LANGUAGES = new TypeToken<List<LanguageModel>>() {}.getType();
    private static final Type RESUME_MOVIES = new TypeToken<List<ResumeModel>>() {}.getType();
    private static final Type RESUME_SERIES = new TypeToken<List<ResumeSeriesModel>>() {}.getType();
    private static final Type SEASONS = new TypeToken<ArrayList<Season>>() {}.getType();

    /**
     * Order codes of the movie and series lists ("vod_order", "series_order"), the sort spinner's positions:
     * 0 the portal's order, then latest added, A-Z, Z-A.
     */
    private static final int ORDER_LATEST = 1, ORDER_A_Z = 2, ORDER_Z_A = 3;

    private static PrefsHelper database;

    /** SharedPreferences (settings role) or Realm (database role). */
    public Object preferences;
    public Gson gson = new Gson();
    private final Context context;

    /** The settings role. 0 is the only kind the app builds. */
    public PrefsHelper(Context context, int kind) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    private PrefsHelper(Context context, Realm realm) {
        this.context = context;
        this.preferences = realm;
    }

    /** The database role, one instance for the app. */
    public static synchronized PrefsHelper getInstance(Context context) {
        if (database == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Realm.init(app);
            database = new PrefsHelper(app, Realm.getDefaultInstance());
        }
        return database;
    }

    // ---------------------------------------------------------------------------------------------
    // Settings role: stored values

    private SharedPreferences prefs() {
        return (SharedPreferences) preferences;
    }

    private String getString(String key, String fallback) {
        return prefs().getString(key, fallback);
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String || value == null) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    /** The JSON list stored under key, or a new empty list. */
    private <T> List<T> getList(String key, Type type) {
        String json = getString(key, "");
        if (json != null && !json.isEmpty()) {
            try {
                List<T> list = gson.fromJson(json, type);
                if (list != null) {
                    return list;
                }
            } catch (Exception ignored) {
                // an unreadable value counts as none
            }
        }
        return new ArrayList<>();
    }

    /** The saved language code ("language_code"), null until SplashActivity sets it. */
    public String getLanguage() {
        return getString("language_code", null);
    }

    public void setLanguage(String code) {
        put("language_code", code);
    }

    /** The languages SplashActivity reads from assets/languages.json ("language_model"). */
    public List<LanguageModel> getLanguages() {
        return getList("language_model", LANGUAGES);
    }

    /** The device's player code set once by SplashActivity: 21 TV, 12 mobile, 25 Amazon; 0 unset. */
    public int getPlayerType() {
        return prefs().getInt("player_type", 0);
    }

    public void setPlayerType(int type) {
        put("player_type", type);
    }

    /** "tv", "mobile" or "amazon", detected once by SplashActivity; null until then. */
    public String getDeviceType() {
        return getString("device_type", null);
    }

    public void setDeviceType(String type) {
        put("device_type", type);
    }

    /** The backend's app info ("app_info"); an empty one (no playlists, no expiry date) when none was saved. */
    public AppInfoModel getAppInfo() {
        try {
            AppInfoModel info = gson.fromJson(getString("app_info", ""), AppInfoModel.class);
            if (info != null) {
                if (info.getResult() == null) {
                    info.setResult(new ArrayList<>());
                }
                return info;
            }
        } catch (Exception ignored) {
            // an unreadable value counts as none
        }
        AppInfoModel empty = new AppInfoModel();
        empty.setResult(new ArrayList<>());
        return empty;
    }

    public void saveAppInfo(AppInfoModel appInfo) {
        put("app_info", gson.toJson(appInfo));
    }

    /**
     * The device's MAC-style id ("mac_address"): six random bytes made on first use (a locally administered
     * address, e.g. "0A:1B:2C:3D:4E:5F"), then kept. No hardware is read.
     */
    public String getMacAddress() {
        String mac = getString("mac_address", "");
        if (mac == null || mac.isEmpty()) {
            byte[] bytes = new byte[6];
            new SecureRandom().nextBytes(bytes);
            bytes[0] = (byte) ((bytes[0] & 0xFC) | 0x02);
            StringBuilder text = new StringBuilder();
            for (byte b : bytes) {
                text.append(text.length() == 0 ? "" : ":").append(String.format(Locale.ROOT, "%02X", b & 0xFF));
            }
            mac = text.toString();
            put("mac_address", mac);
        }
        return mac;
    }

    /** The backend's device key from the app info, else a six-digit key made on first use ("device_key"). */
    public String getDeviceKey() {
        String fromBackend = getAppInfo().getDevice_key();
        if (fromBackend != null && !fromBackend.isEmpty()) {
            return fromBackend;
        }
        String key = getString("device_key", "");
        if (key == null || key.isEmpty()) {
            key = String.format(Locale.ROOT, "%06d", new SecureRandom().nextInt(1000000));
            put("device_key", key);
        }
        return key;
    }

    /** The app type sent to the backend: the device's player code (see getPlayerType). */
    public String getAppType() {
        return String.valueOf(getPlayerType());
    }

    /** The account the backend knows this device by: its MAC-style id. */
    public String getAccountId() {
        return getMacAddress();
    }

    /** The playlist login is not shown for an M3U list, which has none. */
    public boolean isLoginHidden() {
        return isM3u();
    }

    /** Stores the default parental password "0000" when none is stored yet. */
    public void initialize() {
        if (!prefs().contains("parent_control")) {
            put("parent_control", "0000");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Settings role: the playlist in use

    /**
     * Stores the opened playlist: the Xtream server ("http://host:port") with its username and password, or for
     * an M3U list its URL with empty credentials and m3u true. Keys "server_url", "username", "password", "is_m3u".
     */
    public void saveLogin(String serverUrl, String username, String password, boolean m3u) {
        prefs().edit().putString("server_url", serverUrl).putString("username", username)
                .putString("password", password).putBoolean("is_m3u", m3u).apply();
    }

    public String getServerUrl() {
        return getString("server_url", "");
    }

    public String getUsername() {
        return getString("username", "");
    }

    public String getPassword() {
        return getString("password", "");
    }

    /** The User-Agent of the player's HTTP requests. */
    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android) ExoPlayerLib/2.19.1";
    }

    /**
     * True for an M3U list ("is_m3u"): categories are matched by name, streams carry their own URL and there is
     * no EPG.
     */
    public boolean isM3u() {
        return prefs().getBoolean("is_m3u", false);
    }

    /** Suffix of the keys kept per playlist (server and username). */
    public String getProfileKey() {
        return "_" + Integer.toHexString((getServerUrl() + "|" + getUsername()).hashCode());
    }

    // ---------------------------------------------------------------------------------------------
    // Settings role: categories

    /** The live categories, built-in rows first ("live_categories"). */
    public List<CategoryModel> getLiveCategories() {
        return getList("live_categories", CATEGORIES);
    }

    public void saveLiveCategories(List<CategoryModel> categories) {
        put("live_categories", categories);
    }

    /** The movie categories, built-in rows first ("vod_categories"). */
    public List<CategoryModel> getVodCategories() {
        return getList("vod_categories", CATEGORIES);
    }

    public void saveVodCategories(List<CategoryModel> categories) {
        put("vod_categories", categories);
    }

    /** The series categories, built-in rows first ("series_categories"). */
    public List<CategoryModel> getSeriesCategories() {
        return getList("series_categories", CATEGORIES);
    }

    public void saveSeriesCategories(List<CategoryModel> categories) {
        put("series_categories", categories);
    }

    /** Ids of the hidden live categories. */
    public List<String> getHiddenLiveCategoryIds() {
        return getList("invisible_live_categories" + getProfileKey(), STRINGS);
    }

    /** Ids of the hidden movie categories. */
    public List<String> getHiddenVodCategoryIds() {
        return getList("invisible_vod_categories" + getProfileKey(), STRINGS);
    }

    /** Ids of the hidden series categories. */
    public List<String> getHiddenSeriesCategoryIds() {
        return getList("invisible_series_categories" + getProfileKey(), STRINGS);
    }

    /** The custom order of the live categories (ids), order 3 of "live_category_order". */
    public List<String> getLiveCategoryIds() {
        return getList("live_custom_categories_ids" + getProfileKey(), STRINGS);
    }

    public List<String> getVodCategoryIds() {
        return getList("vod_custom_categories_ids" + getProfileKey(), STRINGS);
    }

    public List<String> getSeriesCategoryIds() {
        return getList("series_custom_categories_ids" + getProfileKey(), STRINGS);
    }

    /** Ids of the user's own channel groups. */
    public List<String> getCustomCategoryIds() {
        return getList("custom_category_ids" + getProfileKey(), STRINGS);
    }

    /** Channel names of one group. */
    public List<String> getGroupItems(String groupId) {
        return getList("custom_category_channels_" + groupId + getProfileKey(), STRINGS);
    }

    /** Index of the movie category on the Home screen (1, all movies, by default). */
    public int getHomeVodCategory() {
        return prefs().getInt("home_vod_category" + getProfileKey(), 1);
    }

    public int getHomeSeriesCategory() {
        return prefs().getInt("home_series_category" + getProfileKey(), 1);
    }

    // ---------------------------------------------------------------------------------------------
    // Settings role: parental lock, flags, positions

    /** The 4-digit parental password ("parent_control"), "0000" by default. */
    public String getParentalPassword() {
        return getString("parent_control", "0000");
    }

    /** Names of the locked channels, as CategoryChangeCallback copies them from the database. */
    public List<String> getLockedChannels() {
        return getList("locked_channels" + getProfileKey(), STRINGS);
    }

    public void setLockedChannels(List<String> names) {
        put("locked_channels" + getProfileKey(), names);
    }

    /** Names of the favourite channels, copied from the database; replaceChannels reads them back after a restart. */
    public void setFavoriteChannels(List<String> names) {
        put("favorite_channels" + getProfileKey(), names);
    }

    /** Names of the favourite movies (see setFavoriteChannels). */
    public void setFavoriteMovies(List<String> names) {
        put("favorite_movies" + getProfileKey(), names);
    }

    /** Names of the favourite series (see setFavoriteChannels). */
    public void setFavoriteSeries(List<String> names) {
        put("favorite_series" + getProfileKey(), names);
    }

    /** The live category last played ("category_pos", read with default 1). */
    public void saveCategoryIndex(int index) {
        put("category_pos" + getProfileKey(), index);
    }

    public void saveChannelIndex(int index) {
        put("channel_pos" + getProfileKey(), index);
    }

    public int getSavedChannelIndex() {
        return prefs().getInt("channel_pos" + getProfileKey(), 0);
    }

    /** The live channel sort ("live_sort"): 0 default, 1 A-Z, 2 Z-A. */
    public int getLiveSortMode() {
        return prefs().getInt("live_sort", 0);
    }

    /** "auto_update": 0 every time, 1 every day, 2 every two days, 3 every hour. */
    public int getAutoUpdateMode() {
        return prefs().getInt("auto_update", 0);
    }

    /** "external_player": 0 the app's player, 1 VLC, 2 the external player (MX). */
    public int getExternalPlayerIndex() {
        return prefs().getInt("external_player", 0);
    }

    /** "allow_protocol", false (deny) by default. */
    public boolean isProtocolAllowed() {
        return prefs().getBoolean("allow_protocol", false);
    }

    // ---------------------------------------------------------------------------------------------
    // Settings role: subtitles and resume lists

    /** "subtitle_color". */
    public String getSubtitleTextColor() {
        return getString("subtitle_color", "#FFFFFF");
    }

    /** "subtitle_bg_color", transparent by default. */
    public String getSubtitleBackgroundColor() {
        return getString("subtitle_bg_color", "#00000000");
    }

    /** "subtitle_size" in pt. */
    public int getSubtitleTextSize() {
        return prefs().getInt("subtitle_size", 20);
    }

    public void setSubtitleSize(int size) {
        put("subtitle_size", size);
    }

    public boolean isSubtitleEnabled() {
        return prefs().getBoolean("subtitle_enable", false);
    }

    /** Subtitles are preferred in the app's language. */
    public String getSubtitleLanguage() {
        String code = getLanguage();
        return code == null ? "en" : code;
    }

    /** The movies to resume, kept in step with the database's recent movies. */
    public List<ResumeModel> getMovieResumeList() {
        return getList("movie_resume_list" + getProfileKey(), RESUME_MOVIES);
    }

    public void saveResumeMovies(List<ResumeModel> list) {
        put("movie_resume_list" + getProfileKey(), list);
    }

    /** The series to resume, kept in step with the database's recent series. */
    public List<ResumeSeriesModel> getSeriesResumeList() {
        return getList("series_resume_list" + getProfileKey(), RESUME_SERIES);
    }

    public void saveResumeSeries(List<ResumeSeriesModel> list) {
        put("series_resume_list" + getProfileKey(), list);
    }

    /** Episode progress, keyed by series name + season name + episode title ("episode_resume_list"). */
    public List<ResumeModel> getResumeList() {
        return getList("episode_resume_list" + getProfileKey(), RESUME_MOVIES);
    }

    /** Stores the episode progress list (see getResumeList). */
    public void saveResumeList(List<ResumeModel> list) {
        put("episode_resume_list" + getProfileKey(), list);
    }

    /** The subtitle service's saved login ("subtitle_login"), or null when the user has none. */
    public SubtitleLoginModel getSubtitleLogin() {
        String json = getString("subtitle_login", "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, SubtitleLoginModel.class);
        } catch (Exception e) {
            // an unreadable value counts as none
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Database role: queries

    private Realm realm() {
        return (Realm) preferences;
    }

    /**
     * Restricts a query to a category: the built-in rows all_id (everything), fav_id, lock_id and resume_id
     * (the flags), else the category's id, or its name when byName (M3U lists).
     */
    private static <E> RealmQuery<E> inCategory(RealmQuery<E> query, CategoryModel category, boolean byName) {
        switch (category.getId()) {
            case "all_id":
                return query;
            case "fav_id":
                return query.equalTo("is_favorite", true);
            case "lock_id":
                return query.equalTo("is_locked", true);
            case "resume_id":
                return query.equalTo("is_recent", true);
            default:
                return byName ? query.equalTo("category_name", category.getName())
                        : query.equalTo("category_id", category.getId());
        }
    }

    private static <E> RealmQuery<E> named(RealmQuery<E> query, String search) {
        return search == null || search.isEmpty() ? query : query.contains("name", search, Case.INSENSITIVE);
    }

    /**
     * The channels of a category, whose name contains search (any case); archiveOnly keeps catch-up channels
     * (tv_archive "1"). sort is the live sort (0 server order, 1 A-Z, 2 Z-A); recent channels come last watched
     * first.
     */
    public RealmQuery<EPGChannel> queryChannels(CategoryModel category, String search, boolean byName, int sort, boolean archiveOnly) {
        RealmQuery<EPGChannel> query = named(inCategory(realm().where(EPGChannel.class), category, byName), search);
        if (archiveOnly) {
            query.equalTo("tv_archive", "1");
        }
        if ("resume_id".equals(category.getId())) {
            query.sort("recent_pos", Sort.DESCENDING);
        } else if (sort == 1 || sort == 2) {
            query.sort("name", sort == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        }
        return query;
    }

    /** How many channels of a category match search. */
    public long countChannels(CategoryModel category, String search, boolean byName) {
        return queryChannels(category, search, byName, 0, false).count();
    }

    /**
     * The channels whose name is in names (a custom group), filtered by search.
     */
    public RealmQuery<EPGChannel> queryGroupChannels(String search, List<String> names) {
        RealmQuery<EPGChannel> query = realm().where(EPGChannel.class);
        if (names == null || names.isEmpty()) {
            // an empty group holds nothing (Realm refuses an empty "in")
            return query.equalTo("is_favorite", true).equalTo("is_favorite", false);
        }
        return named(query.in("name", names.toArray(new String[0])), search);
    }

    public long countGroupChannels(String search, List<String> names) {
        return queryGroupChannels(search, names).count();
    }

    /** Applies a movie or series order code (ORDER_*); latestField holds the time added. */
    private static <E> RealmQuery<E> ordered(RealmQuery<E> query, int order, String latestField) {
        switch (order) {
            case ORDER_LATEST:
                return query.sort(latestField, Sort.DESCENDING);
            case ORDER_A_Z:
                return query.sort("name", Sort.ASCENDING);
            case ORDER_Z_A:
                return query.sort("name", Sort.DESCENDING);
            default:
                return query;
        }
    }

    /** The movies of a category, filtered by search, in an order code (ORDER_*). */
    public RealmQuery<MovieModel> queryMovies(CategoryModel category, String search, boolean byName, int order) {
        return ordered(named(inCategory(realm().where(MovieModel.class), category, byName), search), order, "added");
    }

    /**
     * The series of a category, filtered by search, in an order code (ORDER_*; "latest" is the portal's
     * numbering, newest last).
     */
    public RealmQuery<SeriesModel> querySeries(CategoryModel category, String search, boolean byName, int order) {
        return ordered(named(inCategory(realm().where(SeriesModel.class), category, byName), search), order, "num");
    }

    public MovieModel getMovieByName(String name) {
        return realm().where(MovieModel.class).equalTo("name", name).findFirst();
    }

    public MovieModel getMovieByStreamId(String streamId) {
        return realm().where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
    }

    /** The seasons kept for a series of a local (M3U) list ("seasons_" + name). */
    public ArrayList<Season> getCachedSeasons(String seriesName) {
        return new ArrayList<>(new PrefsHelper(context, 0).<Season>getList("seasons_" + seriesName, SEASONS));
    }

    private static <T> List<String> namesOf(List<T> items, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(name.apply(item));
        }
        return names;
    }

    /** Names of the recent channels, last watched first. */
    public List<String> getRecentChannelNames() {
        return namesOf(realm().where(EPGChannel.class).equalTo("is_recent", true).sort("recent_pos", Sort.DESCENDING).findAll(),
                EPGChannel::getName);
    }

    /** Names of the favourite channels. */
    public List<String> getFavoriteChannelNames() {
        return namesOf(realm().where(EPGChannel.class).equalTo("is_favorite", true).findAll(), EPGChannel::getName);
    }

    /** Names of the locked channels. */
    public List<String> getLockedChannelNames() {
        return namesOf(realm().where(EPGChannel.class).equalTo("is_locked", true).findAll(), EPGChannel::getName);
    }

    /** Names of the favourite movies. */
    public List<String> getFavoriteMovieNames() {
        return namesOf(getFavoriteMovies(), MovieModel::getName);
    }

    /** Names of the favourite series. */
    public List<String> getFavoriteSeriesNames() {
        return namesOf(realm().where(SeriesModel.class).equalTo("is_favorite", true).findAll(), SeriesModel::getName);
    }

    public RealmResults<MovieModel> getFavoriteMovies() {
        return realm().where(MovieModel.class).equalTo("is_favorite", true).findAll();
    }

    public RealmResults<MovieModel> getRecentMovies() {
        return realm().where(MovieModel.class).equalTo("is_recent", true).findAll();
    }

    public RealmResults<SeriesModel> getRecentSeries() {
        return realm().where(SeriesModel.class).equalTo("is_recent", true).findAll();
    }

    // ---------------------------------------------------------------------------------------------
    // Database role: writes. Each runs as an async transaction; done (may be null) runs on the main thread after it.

    private void write(Realm.Transaction transaction, CompletionCallback done) {
        realm().executeTransactionAsync(transaction, () -> {
            if (done != null) {
                done.onComplete();
            }
        });
    }

    public void updateMovieFavorite(String name, boolean favorite, CompletionCallback done) {
        write(new ContentFlagUpdate(1, name, favorite), done);
    }

    public void updateSeriesFavorite(String name, boolean favorite, CompletionCallback done) {
        write(new ContentFlagUpdate(3, name, favorite), done);
    }

    /** Marks a channel recent (watched now) or not. */
    public void updateChannel(String name, boolean recent, CompletionCallback done) {
        write(new ContentFlagUpdate(4, name, recent), done);
    }

    /** The series' recent flag and the season and episode to resume. */
    public void updateResume(String seriesName, boolean recent, int seasonPos, int episodePos, CompletionCallback done) {
        write(new SeriesRecentUpdate(seasonPos, episodePos, seriesName, recent), done);
    }

    /** The movie's recent flag, resume position (ms), watched share (%) and TMDB id. */
    public void saveMovieResume(String streamId, String tmdbId, boolean recent, long position, int pro, CompletionCallback done) {
        write(new MovieRecentUpdate(position, streamId, tmdbId, pro, recent), done);
    }

    // ---------------------------------------------------------------------------------------------
    // Database role: the playlist loader's bulk writes. Each replaces all objects of its class at once and keeps
    // the user's flags by name: from the objects it replaces, or, when the database is empty (it lives in memory,
    // so after a restart), the favourite/lock names and resume lists kept in the settings.

    private static <T> Map<String, T> byName(List<T> items, Function<T, String> name) {
        Map<String, T> map = new HashMap<>();
        for (T item : items) {
            map.put(name.apply(item), item);
        }
        return map;
    }

    public void replaceChannels(List<EPGChannel> channels) {
        Map<String, EPGChannel> old = byName(realm().where(EPGChannel.class).findAll(), EPGChannel::getName);
        PrefsHelper settings = new PrefsHelper(context, 0);
        Set<String> favorites = new HashSet<>(old.isEmpty()
                ? settings.<String>getList("favorite_channels" + settings.getProfileKey(), STRINGS) : getFavoriteChannelNames());
        Set<String> locked = new HashSet<>(old.isEmpty() ? settings.getLockedChannels() : getLockedChannelNames());
        for (EPGChannel channel : channels) {
            EPGChannel before = old.get(channel.getName());
            channel.setIs_favorite(favorites.contains(channel.getName()));
            channel.setIs_locked(locked.contains(channel.getName()));
            channel.setIs_recent(before != null && before.is_recent());
            channel.setRecent_pos(before != null ? before.getRecent_pos() : 0L);
        }
        realm().executeTransaction(r -> {
            r.delete(EPGChannel.class);
            r.insert(channels);
        });
    }

    public void replaceMovies(List<MovieModel> movies) {
        Map<String, MovieModel> old = byName(realm().where(MovieModel.class).findAll(), MovieModel::getName);
        PrefsHelper settings = new PrefsHelper(context, 0);
        Set<String> favorites = new HashSet<>(old.isEmpty()
                ? settings.<String>getList("favorite_movies" + settings.getProfileKey(), STRINGS) : getFavoriteMovieNames());
        Map<String, ResumeModel> resume = old.isEmpty() ? byName(settings.getMovieResumeList(), ResumeModel::getName) : new HashMap<>();
        for (MovieModel movie : movies) {
            MovieModel before = old.get(movie.getName());
            ResumeModel saved = resume.get(movie.getName());
            movie.setIs_favorite(favorites.contains(movie.getName()));
            movie.setIs_recent(before != null ? before.isIs_recent() : saved != null);
            movie.setTime(before != null ? before.getTime() : saved != null ? saved.getLast_position() : 0L);
            movie.setPro(before != null ? before.getPro() : saved != null ? saved.getPro() : 0);
            movie.setTmdb_id(before != null ? before.getTmdb_id() : saved != null ? saved.getTmdb_id() : null);
        }
        realm().executeTransaction(r -> {
            r.delete(MovieModel.class);
            r.insert(movies);
        });
    }

    public void replaceSeries(List<SeriesModel> series) {
        Map<String, SeriesModel> old = byName(realm().where(SeriesModel.class).findAll(), SeriesModel::getName);
        PrefsHelper settings = new PrefsHelper(context, 0);
        Set<String> favorites = new HashSet<>(old.isEmpty()
                ? settings.<String>getList("favorite_series" + settings.getProfileKey(), STRINGS) : getFavoriteSeriesNames());
        Map<String, ResumeSeriesModel> resume = old.isEmpty() ? byName(settings.getSeriesResumeList(), ResumeSeriesModel::getName) : new HashMap<>();
        for (SeriesModel item : series) {
            SeriesModel before = old.get(item.getName());
            ResumeSeriesModel saved = resume.get(item.getName());
            item.setIs_favorite(favorites.contains(item.getName()));
            item.setIs_recent(before != null ? before.isIs_recent() : saved != null);
            item.setSeason_pos(before != null ? before.getSeason_pos() : saved != null ? saved.getSeason_pos() : 0);
            item.setEpisode_pos(before != null ? before.getEpisode_pos() : saved != null ? saved.getEpisode_pos() : 0);
        }
        realm().executeTransaction(r -> {
            r.delete(SeriesModel.class);
            r.insert(series);
        });
    }
}
