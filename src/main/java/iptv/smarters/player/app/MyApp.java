package iptv.smarters.player.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import api.ApiClient;

import io.realm.Realm;

import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * The Application. Holds the category lists that CategoryLoader builds and the screens read, the
 * number of built-in rows that lead each list, and the app's version.
 */
public class MyApp extends Application {
    public static MyApp instance;
    public static ArrayList liveCategories = new ArrayList();
    public static ArrayList vodCategories = new ArrayList();
    public static ArrayList seriesCategories = new ArrayList();
    /** Live categories holding at least one channel with an archive (tv_archive 1), for Catch-up. */
    public static ArrayList liveCategoriesWithChannels = new ArrayList();
    /** The live categories as the Live screens list them. */
    public static ArrayList channels = new ArrayList();

    /** How many built-in rows (recent, all, favourites, locked ...) lead each category list. */
    public static int liveCategoryCount = 0;
    public static int vodCategoryCount = 0;
    public static int seriesCategoryCount = 0;

    /** Milliseconds added to the portal's EPG times to show them in the device's time. */
    public static long timeOffset = 0L;
    public static String version = "";
    public static String appCode = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initialize();
    }

    public static MyApp getInstance(Context context) {
        return (MyApp) context.getApplicationContext();
    }

    /** Empties the category lists before a playlist is loaded. */
    public static void prepare() {
        liveCategories = new ArrayList();
        vodCategories = new ArrayList();
        seriesCategories = new ArrayList();
        liveCategoriesWithChannels = new ArrayList();
        channels = new ArrayList();
    }

    /** Reads the installed version name and code into version and appCode. */
    public static void syncVersionInfo() {
        if (instance == null) {
            return;
        }
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
            appCode = String.valueOf(info.versionCode);
        } catch (Exception ignored) {
        }
    }

    public final void initialize() {
        instance = this;
        Realm.init(this);
        syncVersionInfo();
    }

    /**
     * Asks the maker's backend again for the app info, which carries the update's version and
     * link, and stores the answer. A refused request leaves the stored app info as it was.
     */
    public final void loadUpdateInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("username", CategoryLoader.apiUsername);
            json.put("password", CategoryLoader.apiPassword);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            ApiClient.getService("https://player-backend.example/").requestAppInfo(CategoryLoader.apiEndpoint, body, CategoryLoader.apiToken, "PostmanRuntime/7.33.0").enqueue(new Callback<AppInfoModel>() {
                @Override
                public void onResponse(Call<AppInfoModel> call, Response<AppInfoModel> response) {
                    if (response.body() != null) {
                        new PrefsHelper(MyApp.this, 0).saveAppInfo(response.body());
                    }
                }

                @Override
                public void onFailure(Call<AppInfoModel> call, Throwable t) {
                }
            });
        } catch (Exception ignored) {
        }
    }
}
