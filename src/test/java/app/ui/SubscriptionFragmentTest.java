/*
 * Robolectric tests of the subscription message that SplashActivity shows after a passed licence
 * check. message(daysLeft) saves the licence, launches the splash, runs the looper and finds the
 * fragment by its tag. The tests cover copying the MAC, continue, exit or website depending on
 * device type, billing, reload and cancel. After each test, purchases queued in BillingClient are
 * cleared so that one test's purchase cannot reach the next.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.BillingManager;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.pages.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest extends AppTestBase {
    /**
     * The splash from the latest message call; tests that call message twice work on the second
     * one.
     */
    SplashActivity splash;

    /** The message that the launcher start shows after a passed licence check with daysLeft days left. */
    SubscriptionFragment message(int daysLeft) throws Exception {
        passedLicence(daysLeft, 0);
        splash = launch();
        idle(300);
        // Without this, getNextStartedActivity would return what the launch started rather than
        // what a button starts.
        shadowOf(splash).clearNextStartedActivities();
        return (SubscriptionFragment) splash.getSupportFragmentManager().findFragmentByTag("fragment_subscription");
    }

    @After
    public void noPurchases() {
        BillingClient.testClearPurchases();
    }

    @Test
    public void remainingDaysMessageCopiesTheMacAndContinues() throws Exception {
        SubscriptionFragment m = message(4);
        m.getView().findViewById(R.id.imCopyMac).performClick();
        ClipboardManager clipboard = (ClipboardManager) splash.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(m.prefs.getMacAddress(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        // The loader is hidden first so that seeing it VISIBLE afterwards proves that continue
        // showed it.
        splash.hideLoader();
        m.continueButton.performClick();
        idle(100);
        assertEquals(View.VISIBLE, splash.loaderView.getVisibility());
        assertFalse(m.isAdded());
    }

    @Test
    public void expiredMessageExitsOnTvAndOpensTheWebsiteOnMobile() throws Exception {
        SubscriptionFragment m = message(-2);
        // With -2 days left the button reads the exit word of the strings.
        assertEquals(m.strings.getExit(), m.continueButton.getText().toString());
        // The device type is saved before the second message so that the new splash reads "mobile"
        // and the button opens the website.
        new PrefsHelper(splash, 0).setDeviceType("mobile");
        m = message(-2);
        m.continueButton.performClick();
        assertEquals("https://subscription-portal.example/manage/", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void googlePayIsAnsweredUnpaidAndTheBackendRefusesAPurchase() throws Exception {
        SubscriptionFragment m = message(4);
        assertEquals(View.VISIBLE, m.payButton.getVisibility());
        m.payButton.performClick();
        idle(200);
        assertEquals("Purchase canceled by user", ShadowToast.getTextOfLatestToast());
        // The first pay click has no purchase queued and is expected to report a cancel. The
        // queued purchase lets the second click pass billing, and the backend's refusal is
        // expected to leave retryCount at 1, is_trial at 0 and the pay button visible.
        BillingClient.testPurchase(BillingManager.PRODUCT_ID, "token-1");
        m.payButton.performClick();
        idle(1000);
        assertEquals(1, m.retryCount);
        assertEquals(0, new PrefsHelper(splash, 0).getAppInfo().getIs_trial());
        assertEquals(View.VISIBLE, m.payButton.getVisibility());
    }

    @Test
    public void cancelClosesTheAppAndReloadStartsTheScreenAgain() throws Exception {
        SubscriptionFragment m = message(4);
        m.reloadButton.performClick();
        idle(300);
        assertFalse(m.isAdded());
        // Reload restarts the screen, so the activity is either changing configuration or
        // destroyed.
        assertTrue(splash.isChangingConfigurations() || splash.isDestroyed());
        m = message(4);
        m.cancelButton.performClick();
        // Cancel must finish the splash activity.
        assertTrue(splash.isFinishing());
    }
}
