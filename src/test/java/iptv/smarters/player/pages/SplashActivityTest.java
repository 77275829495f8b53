package iptv.smarters.player.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import app.ui.ExitDialogFragment2;
import app.ui.SubscriptionFragment;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.playlist.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void deviceTypeIsDetectedOnceThenKept() throws Exception {
        SplashActivity splash = launch();
        assertNotNull(splash.prefs.getDeviceType());
        splash.prefs.setDeviceType("mobile");
        assertEquals("mobile", launch().prefs.getDeviceType());
    }

    @Test
    public void defaultsAreFilledAndLanguagesStored() throws Exception {
        SplashActivity splash = launch();
        assertEquals("en", splash.prefs.getLanguage());
        assertTrue(splash.prefs.getPlayerType() == 21 || splash.prefs.getPlayerType() == 12);
        String stored = ((SharedPreferences) splash.prefs.preferences).getString("language_model", "");
        assertTrue(stored.contains("\"fr\""));
        assertEquals("Exit", AppHelper.getWordModels(splash).getExit());
    }

    @Test
    public void licenceRefusalLeadsToThePlaylistPicker() throws Exception {
        Activity next = launchAndFollow(3000);
        assertEquals(PlaylistActivity.class, next.getClass());
    }

    @Test
    public void savedLicenceOpensThePlaylistThenTheMainScreen() throws Exception {
        passedLicence(30, 0);
        Activity next = launchAndFollow(10000);
        assertEquals(MainActivity.class, next.getClass());
        assertEquals("demo", new PrefsHelper(next, 0).getUsername());
    }

    @Test
    public void expiryBranchesOfTheAppInfo() throws Exception {
        SplashActivity splash = launch();
        WordModels words = AppHelper.getWordModels(splash);
        splash.onAppInfoLoaded(passedLicence(30, 0));
        idle(100);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("fragment_subscription"));

        splash = launch();
        splash.onAppInfoLoaded(passedLicence(4, 0));
        idle(100);
        SubscriptionFragment message = (SubscriptionFragment) splash.getSupportFragmentManager().findFragmentByTag("fragment_subscription");
        assertEquals(words.getSub_remaining().replaceFirst("%s%", "3"), message.subscriptionText);

        splash = launch();
        splash.onAppInfoLoaded(passedLicence(-2, 1));
        idle(100);
        message = (SubscriptionFragment) splash.getSupportFragmentManager().findFragmentByTag("fragment_subscription");
        assertEquals(words.getTrial_ended(), message.subscriptionText);
        assertEquals(-1, message.exitState);

        splash = launch();
        AppInfoModel expired = passedLicence(-2, 0);
        splash.onAppInfoLoaded(expired);
        idle(100);
        message = (SubscriptionFragment) splash.getSupportFragmentManager().findFragmentByTag("fragment_subscription");
        assertEquals(words.getTv_mac_expired(), message.subscriptionText);
        assertTrue(message.descriptionText.contains("$" + expired.getPrice()));
    }

    @Test
    public void backOpensTheExitDialogOrLeavesALoadForThePicker() throws Exception {
        SplashActivity splash = launch();
        splash.hideLoader();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertTrue(splash.getSupportFragmentManager().findFragmentByTag("fragment_exit") instanceof ExitDialogFragment2);

        splash = launch();
        shadowOf(splash).clearNextStartedActivities();
        splash.showLoader();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PlaylistActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
