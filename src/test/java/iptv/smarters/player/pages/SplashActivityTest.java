/*
 * Covers SplashActivity's start-up: default preferences, a device type detected once, and routing
 * by the saved licence. With no licence saved, the launcher ends on PlaylistActivity; with app
 * info from passedLicence it opens the playlist and goes on to MainActivity. Near-expiry, expired
 * or playlist-less app info instead shows a SubscriptionFragment tagged fragment_subscription and
 * starts nothing until it is answered. Back opens an exit confirmation, or starts the picker while
 * the loader is showing.
 */
package iptv.smarters.player.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import app.ui.ConfirmDialogFragment;
import app.ui.SubscriptionFragment;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.pages.playlist.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void deviceTypeIsDetectedOnceThenKept() throws Exception {
        SplashActivity splash = launch();
        // The first launch stores a detected type; a value set afterwards survives the next
        // launch, so detection does not overwrite a stored type.
        assertNotNull(splash.prefs.getDeviceType());
        splash.prefs.setDeviceType("mobile");
        assertEquals("mobile", launch().prefs.getDeviceType());
    }

    @Test
    public void defaultsAreFilledAndLanguagesStored() throws Exception {
        SplashActivity splash = launch();
        assertEquals("en", splash.prefs.getLanguage());
        // Either of two player type codes is accepted here.
        assertTrue(splash.prefs.getPlayerType() == 21 || splash.prefs.getPlayerType() == 12);
        // The language list is kept as text under language_model; the check only looks for a
        // quoted "fr" entry.
        String stored = ((SharedPreferences) splash.prefs.preferences).getString("language_model", "");
        assertTrue(stored.contains("\"fr\""));
        assertEquals("Exit", AppHelper.getWordModels(splash).getExit());
    }

    @Test
    public void licenceRefusalLeadsToThePlaylistPicker() throws Exception {
        // No licence is saved in this test, so following the launcher (3-second limit) ends on the
        // playlist picker.
        Activity next = launchAndFollow(3000);
        assertEquals(PlaylistActivity.class, next.getClass());
    }

    @Test
    public void savedLicenceOpensThePlaylistThenTheMainScreen() throws Exception {
        passedLicence(30, 0);
        Activity next = launchAndFollow(10000);
        assertEquals(MainActivity.class, next.getClass());
        // A fresh PrefsHelper reads username demo, so the playlist login was written to stored
        // preferences.
        assertEquals("demo", new PrefsHelper(next, 0).getUsername());
    }

    /** The launcher start with the saved app info: the subscription message the gate shows, if any. */
    static SubscriptionFragment messageAtStart(SplashActivity splash) throws Exception {
        // A short idle lets the splash attach its dialog; the lookup returns null when no message
        // was shown.
        idle(100);
        return (SubscriptionFragment) splash.getSupportFragmentManager().findFragmentByTag("fragment_subscription");
    }

    @Test
    public void lessThanAWeekLeftShowsTheDaysRemainingThenContinueOpensThePlaylist() throws Exception {
        passedLicence(4, 0);
        SplashActivity splash = launch();
        SubscriptionFragment message = messageAtStart(splash);
        // passedLicence(4, 0) yields a remaining count of 3: the first "%s%" in the sub_remaining
        // template is replaced by "3".
        assertEquals(splash.strings.getSub_remaining().replaceFirst("%s%", "3"), message.subscriptionText);
        assertEquals(splash.strings.getTo_add_manage(), message.descriptionText);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing has started while the message is up; Continue resumes the flow, and the loop
        // polls up to 100 × 100 ms for the next activity.
        message.continueButton.performClick();
        Activity next = null;
        for (int t = 0; t < 100 && next == null; t++) {
            idle(100);
            next = followStarted(splash);
        }
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void expiredOrPlaylistlessAppInfoShowsItsMessageAtStart() throws Exception {
        // A negative first argument with 1 as the second gives the trial-ended message naming the
        // price, exitState -1; with 0 it gives the tv_mac_expired message.
        AppInfoModel trial = passedLicence(-2, 1);
        SplashActivity splash = launch();
        SubscriptionFragment message = messageAtStart(splash);
        assertEquals(splash.strings.getTrial_ended(), message.subscriptionText);
        assertTrue(message.descriptionText.contains("$" + trial.getPrice()));
        assertEquals(-1, message.exitState);
        assertNull(shadowOf(splash).getNextStartedActivity());

        passedLicence(-2, 0);
        splash = launch();
        assertEquals(splash.strings.getTv_mac_expired(), messageAtStart(splash).subscriptionText);

        AppInfoModel empty = passedLicence(30, 0);
        // Clearing the result list and saving it makes the next launch see app info with no
        // playlists, which shows no_playlist_description with exitState 0.
        empty.getResult().clear();
        splash.prefs.saveAppInfo(empty);
        splash = launch();
        message = messageAtStart(splash);
        assertEquals(splash.strings.getNo_playlist_description(), message.descriptionText);
        assertEquals(0, message.exitState);
    }

    @Test
    public void backOpensTheExitDialogOrLeavesALoadForThePicker() throws Exception {
        SplashActivity splash = launch();
        // With the loader hidden, BACK opens the fragment_exit confirmation.
        splash.hideLoader();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertTrue(splash.getSupportFragmentManager().findFragmentByTag("fragment_exit") instanceof ConfirmDialogFragment);

        splash = launch();
        // Earlier starts are cleared so only the one caused by BACK is seen; with the loader
        // showing, BACK starts PlaylistActivity.
        shadowOf(splash).clearNextStartedActivities();
        splash.showLoader();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PlaylistActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
