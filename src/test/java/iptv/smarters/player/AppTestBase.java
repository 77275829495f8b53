package iptv.smarters.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.pages.SplashActivity;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import portal.PortalServer;

/**
 * What the tests share: the portal stub (started once), the state a passed licence check leaves,
 * and the host's part of running the app (the main looper, following the activities it opens).
 */
public abstract class AppTestBase {
    public static HttpServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        if (portal == null) {
            portal = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"));
            // TMDB runs on the same stub (read once by AppConfig / Constants)
            System.setProperty("tmdb.base", portalUrl() + "/3/movie/");
            System.setProperty("tmdb.image.base", portalUrl() + "/t/p/w500");
        }
    }

    /**
     * Each test is a new start of the app (Robolectric gives it a new Application): the database
     * helper, a process-wide singleton, is made again so that it holds this test's context.
     */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(PrefsHelper.class, "database", null);
    }

    public static String portalUrl() {
        return "http://127.0.0.1:" + portal.getAddress().getPort();
    }

    /**
     * Saves the app info that a passed licence check leaves: one playlist on the portal stub (user
     * demo), expiry daysLeft days ahead, is_trial as given. The app itself never passes the check.
     */
    public static AppInfoModel passedLicence(int daysLeft, int isTrial) {
        Context context = RuntimeEnvironment.getApplication();
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysLeft * 86400000L));
        String json = "{\"result\":[{\"id\":\"7\",\"name\":\"Stub portal\",\"url\":\"" + portalUrl()
                + "/get.php?username=demo&password=demo1234&type=m3u_plus\",\"is_protected\":\"0\"}],"
                + "\"expired_date\":\"" + expiry + "\",\"is_trial\":" + isTrial + ",\"price\":\"4.99\",\"tmdb_key\":\"k\","
                + "\"device_key\":\"123456\",\"pay\":{\"enabled\":true,\"path\":\"pay\"}}";
        AppInfoModel appInfo = new Gson().fromJson(json, AppInfoModel.class);
        new PrefsHelper(context, 0).saveAppInfo(appInfo);
        return appInfo;
    }

    /** Runs the main looper for about ms milliseconds, letting network callbacks arrive. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as the system would; null if none. */
    public static Activity followStarted(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Launches SplashActivity with storage permission granted; it reads the saved app info. */
    public static SplashActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** From the launch through the playlist check into the activity the splash opens. */
    public static Activity launchAndFollow(long waitMs) throws Exception {
        SplashActivity splash = launch();
        Activity next = null;
        for (long t = 0; t < waitMs && next == null; t += 100) {
            idle(100);
            next = followStarted(splash);
        }
        if (next != null) {
            idle(500);
        }
        return next;
    }

    /** The system re-creates the activity (as after a configuration change); returns the new one. */
    public static <T extends Activity> T recreate(T activity) throws InterruptedException {
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        T again = controller.recreate().get();
        idle(500);
        return again;
    }

    /**
     * Like idle, but the main looper's clock moves on too, so that tasks posted with a delay
     * (debounces, focus restores, layout passes) run.
     */
    public static void advance(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
