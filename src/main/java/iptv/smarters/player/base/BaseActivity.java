package iptv.smarters.player.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import api.ApiClient;
import api.ApiService;
import app.lock.ParentalLockListener;
import app.ui.SubscriptionFragment;

import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.DataRequestBody;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.models.LoginModel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.Season;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.models.WordModels;

import java.io.BufferedReader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the app's activities: the shared prefs, labels and app info, the playlist loading, and
 * the subscription message. SplashActivity and MainActivity override the hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** True while MainActivity reloads the portal. */
    public static boolean isReloading = false;
    public PrefsHelper prefs;
    public WordModels strings;
    public AppInfoModel appInfo;
    public int retryCount = 0;
    public boolean exitRequested = false;
    /** Runs the database writes of loaded lists (SaveListTask) off the main thread. */
    public final ExecutorService repository = Executors.newSingleThreadExecutor();
    /** While true, a loaded list is stored but not shown (updateList is skipped). */
    public boolean suppressListUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PrefsHelper(this, 0);
        strings = AppHelper.getWordModels(this);
        appInfo = prefs.getAppInfo();
    }

    /** Result of openPlaylist: true when the portal answered and its lists are stored. */
    public abstract void onPlaylistVerified(boolean ok);

    public void onRequestBodyReady(DataRequestBody body) {
    }

    public void onIdle() {
    }

    public void showLoader() {
    }

    public void hideLoader() {
    }

    /** Opens the saved playlist of appInfo, or the playlist picker. */
    public void openDefaultPlaylist() {
    }

    /** The maker's backend answered with the app info: the expiry gate runs here. */
    public void onAppInfoLoaded(AppInfoModel appInfoModel) {
    }

    /** Shows a loaded list; the screens that list one override it. */
    public void updateList(List list) {
    }

    public void updateAppInfo(AppInfoModel appInfoModel) {
        appInfo = appInfoModel;
        prefs.saveAppInfo(appInfoModel);
    }

    /**
     * Shows the subscription message. count is -1 when the subscription has expired, 0 when there
     * is no playlist, else the number of playlists.
     */
    public void showMessageDialog(String title, int count, String text) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("fragment_subscription") != null) {
            return;
        }
        SubscriptionFragment dialog = new SubscriptionFragment();
        dialog.subscriptionText = title;
        dialog.descriptionText = text;
        dialog.exitState = count == -1 ? -1 : 0;
        dialog.session = new ParentalLockListener(count, 0, this);
        dialog.show(fm, "fragment_subscription");
    }

    /** Continue in the subscription message. */
    public void continueSubscription() {
        openDefaultPlaylist();
    }

    /** Cancel (or Exit) in the subscription message. */
    public void closeSubscription() {
        finishAffinity();
    }

    /** Reload in the subscription message: starts this screen again. */
    public void reloadSubscription() {
        recreate();
    }

    /**
     * Logs in to a playlist, stores its categories (built-in rows first) and streams, then calls
     * onPlaylistVerified. A URL with username and password is an Xtream portal; any other URL is
     * an M3U list.
     */
    public void openPlaylist(AppInfoModel.UrlModel urlModel) {
        showLoader();
        final String url = urlModel.getUrl().replaceAll(" ", "").trim();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Runnable result;
            try {
                result = AppHelper.hasCredentials(url) ? loadXtream(url) : loadM3u(url);
            } catch (Exception e) {
                result = null;
            }
            Runnable store = result;
            main.post(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (store != null) {
                    store.run();
                }
                onPlaylistVerified(store != null);
            });
        }).start();
    }

    /** Fetches an Xtream portal's lists; returns the step that stores them, or null on failure. */
    private Runnable loadXtream(String url) throws Exception {
        URL parsed = new URL(url);
        String server = parsed.getProtocol() + "://" + parsed.getAuthority();
        String user = AppHelper.getUsername(url);
        String pass = AppHelper.getPassword(url);
        ApiService service = ApiClient.getService(server);
        LoginModel login = service.login(user, pass).execute().body();
        if (login == null || login.getUser_info() == null || login.getUser_info().getAuth() != 1) {
            return null;
        }
        List<CategoryModel> live = typed(service.getLiveCategories(user, pass).execute().body(), CategoryType.LIVE);
        List<CategoryModel> vod = typed(service.getVodCategories(user, pass).execute().body(), CategoryType.VOD);
        List<CategoryModel> series = typed(service.getSeriesCategories(user, pass).execute().body(), CategoryType.SERIES);
        List<EPGChannel> channels = service.getLiveStreams(user, pass).execute().body();
        List<MovieModel> movies = service.getVodStreams(user, pass).execute().body();
        List<SeriesModel> seriesList = service.getSeries(user, pass).execute().body();
        String timezone = login.getServer_info() == null ? null : login.getServer_info().getTimezone();
        return () -> {
            if (timezone != null) {
                long now = System.currentTimeMillis();
                MyApp.timeOffset = TimeZone.getDefault().getOffset(now) - TimeZone.getTimeZone(timezone).getOffset(now);
            }
            prefs.saveLogin(server, user, pass, false);
            // The account dialog reads the portal's login reply back from "login_models".
            ((android.content.SharedPreferences) prefs.preferences).edit().putString("login_models", prefs.gson.toJson(login)).apply();
            storeLists(live, vod, series, channels == null ? new ArrayList<>() : channels,
                    movies == null ? new ArrayList<>() : movies, seriesList == null ? new ArrayList<>() : seriesList);
        };
    }

    /**
     * Downloads an M3U list: each entry becomes a channel, or a movie for a /movie/ URL, or an episode
     * for a /series/ URL whose title holds "SxxEyy" (the series name comes before it).
     */
    private Runnable loadM3u(String url) throws Exception {
        okhttp3.ResponseBody body = ApiClient.getService(url).downloadFile(url).execute().body();
        if (body == null) {
            return null;
        }
        String text = body.string();
        if (!text.trim().startsWith("#EXTM3U")) {
            return null;
        }
        Pattern attribute = Pattern.compile("([a-z-]+)=\"([^\"]*)\"");
        // "Fog Street S01E01", "Fog Street s1 e1": series name, season number, episode number
        Pattern seasonEpisode = Pattern.compile("^(.*?)\\s*S\\s*(\\d+)\\s*E\\s*(\\d+)", Pattern.CASE_INSENSITIVE);
        Map<String, CategoryModel> liveGroups = new HashMap<>();
        Map<String, CategoryModel> vodGroups = new HashMap<>();
        Map<String, CategoryModel> seriesGroups = new HashMap<>();
        List<EPGChannel> channels = new ArrayList<>();
        List<MovieModel> movies = new ArrayList<>();
        Map<String, SeriesModel> series = new LinkedHashMap<>();
        // series name -> season number -> episode number -> episode
        Map<String, TreeMap<Integer, TreeMap<Integer, EpisodeModel>>> seasons = new HashMap<>();
        BufferedReader reader = new BufferedReader(new StringReader(text));
        String line;
        String info = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                info = line;
            } else if (info != null && !line.isEmpty() && !line.startsWith("#")) {
                Map<String, String> attrs = new HashMap<>();
                Matcher m = attribute.matcher(info);
                while (m.find()) {
                    attrs.put(m.group(1), m.group(2));
                }
                String name = info.substring(info.lastIndexOf(',') + 1).trim();
                String group = attrs.containsKey("group-title") ? attrs.get("group-title") : "";
                String logo = attrs.containsKey("tvg-logo") ? attrs.get("tvg-logo") : "";
                Matcher episode = seasonEpisode.matcher(name);
                if (line.contains("/movie/")) {
                    vodGroups.putIfAbsent(group, new CategoryModel(group, group, CategoryType.VOD));
                    movies.add(MovieModel.fromM3u(name, group, logo, line));
                } else if (line.contains("/series/") && episode.find()) {
                    String title = episode.group(1).trim();
                    seriesGroups.putIfAbsent(group, new CategoryModel(group, group, CategoryType.SERIES));
                    series.putIfAbsent(title, SeriesModel.fromM3u(title, group, logo));
                    seasons.computeIfAbsent(title, k -> new TreeMap<>()).computeIfAbsent(Integer.parseInt(episode.group(2)), k -> new TreeMap<>())
                            .putIfAbsent(Integer.parseInt(episode.group(3)), EpisodeModel.fromM3u(name, line, logo));
                } else {
                    liveGroups.putIfAbsent(group, new CategoryModel(group, group, CategoryType.LIVE));
                    channels.add(EPGChannel.fromM3u(name, channels.size() + 1, group, logo, line));
                }
                info = null;
            }
        }
        if (channels.isEmpty() && movies.isEmpty() && series.isEmpty()) {
            return null;
        }
        return () -> {
            prefs.saveLogin(url, "", "", true);
            storeLists(new ArrayList<>(liveGroups.values()), new ArrayList<>(vodGroups.values()), new ArrayList<>(seriesGroups.values()),
                    channels, movies, new ArrayList<>(series.values()));
            // Each series' seasons with their episodes, as PrefsHelper.getCachedSeasons reads them.
            android.content.SharedPreferences.Editor editor = ((android.content.SharedPreferences) prefs.preferences).edit();
            for (Map.Entry<String, TreeMap<Integer, TreeMap<Integer, EpisodeModel>>> entry : seasons.entrySet()) {
                ArrayList<Season> list = new ArrayList<>();
                for (Map.Entry<Integer, TreeMap<Integer, EpisodeModel>> numbered : entry.getValue().entrySet()) {
                    Season season = new Season("Season " + numbered.getKey(), numbered.getKey(), null);
                    season.setEpisodeModels(new ArrayList<>(numbered.getValue().values()));
                    list.add(season);
                }
                editor.putString("seasons_" + entry.getKey(), prefs.gson.toJson(list));
            }
            editor.apply();
        };
    }

    private static List<CategoryModel> typed(List<CategoryModel> list, CategoryType type) {
        List<CategoryModel> typed = new ArrayList<>();
        if (list != null) {
            for (CategoryModel c : list) {
                typed.add(new CategoryModel(c.getId(), c.getName(), type));
            }
        }
        return typed;
    }

    /** Stores the lists: categories in prefs after their built-in rows, streams in Realm. */
    private void storeLists(List<CategoryModel> live, List<CategoryModel> vod, List<CategoryModel> series,
                            List<EPGChannel> channels, List<MovieModel> movies, List<SeriesModel> seriesList) {
        Map<String, String> names = new HashMap<>();
        for (CategoryModel c : live) {
            names.put(c.getId(), c.getName());
        }
        for (EPGChannel channel : channels) {
            channel.setCategory_name(names.get(channel.getCategory_id()));
        }
        names.clear();
        for (CategoryModel c : vod) {
            names.put(c.getId(), c.getName());
        }
        for (MovieModel movie : movies) {
            movie.setCategory_name(names.get(movie.getCategory_id()));
        }
        names.clear();
        for (CategoryModel c : series) {
            names.put(c.getId(), c.getName());
        }
        for (SeriesModel s : seriesList) {
            s.setCategory_name(names.get(s.getCategory_id()));
        }
        prefs.saveLiveCategories(withBuiltIns(live, CategoryType.LIVE, strings.getChannels(), true));
        prefs.saveVodCategories(withBuiltIns(vod, CategoryType.VOD, strings.getMovies(), false));
        prefs.saveSeriesCategories(withBuiltIns(series, CategoryType.SERIES, strings.getSeries(), false));
        PrefsHelper db = PrefsHelper.getInstance(this);
        db.replaceChannels(channels);
        db.replaceMovies(movies);
        db.replaceSeries(seriesList);
    }

    /** Puts the built-in rows (recent, all, favourites, and locked for live) before the portal's categories. */
    private List<CategoryModel> withBuiltIns(List<CategoryModel> categories, CategoryType type, String allLabel, boolean withLocked) {
        List<CategoryModel> rows = new ArrayList<>();
        rows.add(new CategoryModel("resume_id", strings.getStr_continue(), type));
        rows.add(new CategoryModel("all_id", allLabel, type));
        rows.add(new CategoryModel("fav_id", strings.getFavorite(), type));
        if (withLocked) {
            rows.add(new CategoryModel("lock_id", strings.getLock_channel(), type));
        }
        if (type == CategoryType.LIVE) {
            MyApp.liveCategoryCount = rows.size();
        } else if (type == CategoryType.VOD) {
            MyApp.vodCategoryCount = rows.size();
        } else {
            MyApp.seriesCategoryCount = rows.size();
        }
        rows.addAll(categories);
        return rows;
    }
}
