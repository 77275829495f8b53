package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Live TV from the main menu (TV layout): the channel plays when the player holds its URL and the stub served it. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest extends AppTestBase {
    MainActivity main;
    String device = "tv";

    LivePlayerFragment openLive(String format) throws Exception {
        passedLicence(30, 0);
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication(), 0);
        prefs.setDeviceType(device);
        ((SharedPreferences) prefs.preferences).edit().putString("live_stream_format", format).commit();
        main = (MainActivity) launchAndFollow(10000);
        MainActivity.handleMenuClick(main, new MenuItem2(0, 0, "Live", "live_tv"), true);
        advance(800);
        return (LivePlayerFragment) main.getSupportFragmentManager().findFragmentByTag("live_tv");
    }

    static String playing(LivePlayerFragment live) {
        return live.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    void key(int code) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void openRestoresAllChannelsAndPlaysTheFirstWithItsEpg() throws Exception {
        LivePlayerFragment live = openLive("ts");
        assertEquals("all_id", ((CategoryModel) live.categories.get(live.selectedPositions[0])).getId());
        assertEquals(portalUrl() + "/live/demo/demo1234/101.ts", playing(live));
        assertTrue(live.categoryGrid.getAdapter().getItemCount() >= 8);
        assertTrue(live.epgRecycler.getAdapter().getItemCount() > 0);
    }

    @Test
    public void phonesGetTheSplitScreenWhichPlaysToo() throws Exception {
        device = "mobile";
        LivePlayerFragment live = openLive("ts");
        assertTrue(live instanceof LiveSplitFragment);
        assertEquals(portalUrl() + "/live/demo/demo1234/101.ts", playing(live));
        live.releasePlayer();
    }

    @Test
    public void clickPlaysAsHlsThenClickAgainGoesFullScreen() throws Exception {
        LivePlayerFragment live = openLive("ts");
        ((SharedPreferences) live.preferences.preferences).edit().putString("live_stream_format", "m3u8").commit();
        live.channelGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(portalUrl() + "/live/demo/demo1234/102.m3u8", playing(live));
        live.channelGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(live.fullScreen);
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(live.fullScreen);
        live.releasePlayer();
    }

    @Test
    public void zapWrapsAroundInFullScreen() throws Exception {
        LivePlayerFragment live = openLive("ts");
        live.setFullScreen(true);
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(playing(live).endsWith("/102.ts"));
        key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        // wraps to the last channel (110, in the locked adult category): the PIN comes first
        idle(100);
        assertTrue(playing(live).endsWith("/101.ts"));
        assertNotNull(live.getChildFragmentManager().findFragmentByTag("fragment_channel_lock"));
    }

    @Test
    public void typedNumberPlaysAfterAPause() throws Exception {
        LivePlayerFragment live = openLive("ts");
        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_0);
        advance(500);
        assertTrue(playing(live).endsWith("/101.ts"));
        advance(2000);
        assertTrue(playing(live).endsWith("/110.ts"));
    }

    @Test
    public void yellowTogglesTheFavouriteWithTheRightToast() throws Exception {
        LivePlayerFragment live = openLive("ts");
        live.setFullScreen(true);
        key(KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals(live.wordModels.getChannel_added_to_fav(), ShadowToast.getTextOfLatestToast());
        advance(300);
        CategoryModel favourites = (CategoryModel) live.categories.get(2);
        assertEquals(1, PrefsHelper.getInstance(main).countChannels(favourites, "", false));
    }

    @Test
    public void redReleasesThePlayerAndOpensMovies() throws Exception {
        LivePlayerFragment live = openLive("ts");
        key(KeyEvent.KEYCODE_PROG_RED);
        idle(300);
        assertNull(live.player);
        assertEquals("films", main.currentTab);
    }

    @Test
    public void lockedCategoryAsksForThePin() throws Exception {
        LivePlayerFragment live = openLive("ts");
        live.overlayAdapter.callback.invoke(live.categories.get(7), 7, Boolean.TRUE);
        idle(300);
        assertNotNull(live.getChildFragmentManager().findFragmentByTag("fragment_lock"));
        assertEquals(10, live.epgList.size());
    }

    @Test
    public void twentySecondsOnAChannelMakesItRecent() throws Exception {
        LivePlayerFragment live = openLive("ts");
        advance(20500);
        assertEquals(1, PrefsHelper.getInstance(main).countChannels((CategoryModel) live.categories.get(0), "", false));
    }
}
