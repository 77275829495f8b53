/*
 * Drives the Live TV screen under Robolectric through MainActivity's menu and checks what the
 * player plays, which dialogs appear and what gets stored. Each test first calls openLive, which
 * grants a licence, can swap the first playlist URL, stores the device type and live stream
 * format, launches the app and returns the fragment registered under the "live_tv" tag. Tests then
 * act through key events, row clicks or direct adapter callbacks, and read the current media
 * item's URI, child fragments found by tag, toasts and channel counts from PrefsHelper. Delays
 * such as the number-entry pause or the overlay timeout are crossed with advance and idle, so
 * their order matters. The fields device and playlist only take effect when set before openLive.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import adapters.CategoryHolder;
import androidx.test.platform.app.InstrumentationRegistry;
import app.tvmenu.SearchFragment;
import app.ui.ChannelSearchFragment;
import app.ui.LockFragment;
import app.ui.SubtitleTrackFragment;
import com.google.android.exoplayer2.C;
import epg.EpgFragment;
import iptv.smarters.player.models.EPGChannel;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.SideMenuEntry;

import portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** Live TV from the main menu (TV layout): the channel plays when the player holds its URL and the stub served it. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest extends AppTestBase {
    /**
     * Set by openLive; key and later fragment lookups go through it, so neither can run before
     * openLive.
     */
    MainActivity main;
    /**
     * Read once by openLive; with "tv" the fragment is a plain LivePlayerFragment, while the
     * phones test switches to "mobile" and gets LiveSplitFragment.
     */
    String device = "tv";
    /**
     * Left null, the licence's own playlist URL stays; a non-null value replaces the first
     * result's URL, and the info is saved again before launch.
     */
    String playlist;

    /**
     * The format goes into the "live_stream_format" preference before launch; with "ts" the first
     * channel plays as .../101.ts. The same key, "live_tv", names the menu entry and the fragment
     * tag, and the 800 ms advance lets the fragment start playback before it is returned.
     */
    LivePlayerFragment openLive(String format) throws Exception {
        iptv.smarters.player.models.AppInfoModel info = passedLicence(30, 0);
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication(), 0);
        // Only this branch re-saves the app info, so an unchanged playlist keeps whatever
        // passedLicence stored.
        if (playlist != null) {
            info.getResult().get(0).setUrl(playlist);
            prefs.saveAppInfo(info);
        }
        prefs.setDeviceType(device);
        ((SharedPreferences) prefs.preferences).edit().putString("live_stream_format", format).commit();
        main = (MainActivity) launchAndFollow(10000);
        MainActivity.handleMenuClick(main, new SideMenuEntry(0, 0, "Live", "live_tv"), true);
        advance(800);
        return (LivePlayerFragment) main.getSupportFragmentManager().findFragmentByTag("live_tv");
    }

    /**
     * Returns the URI of the player's current media item; if the player has been released, this
     * throws NullPointerException instead of returning a value.
     */
    static String playing(LivePlayerFragment live) {
        return live.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /**
     * Sends a down and then an up event through the activity, so handlers on either action see one
     * full press.
     */
    void key(int code) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void openRestoresAllChannelsAndPlaysTheFirstWithItsEpg() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // selectedPositions[0] is the index of the selected category; the first one opened is the
        // category with id "all_id".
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
        // A second click on the row that is already playing switches to full screen instead of
        // restarting it.
        live.channelGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(live.fullScreen);
        // Two presses are needed: the first hides the channel overlay and only the second leaves
        // full screen.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(live.fullScreen);
        live.releasePlayer();
    }

    @Test
    public void zapWrapsAroundInFullScreen() throws Exception {
        LivePlayerFragment live = openLive("ts");
        live.setFullScreen(true);
        // From 101, channel up plays 102; two downs then go back to 101 and wrap to the last
        // channel.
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
    public void typedNumberPlaysAfterAPauseAndAnAdultOneOnlyAfterThePin() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // Digits 1 and 0 build the number 10; after 500 ms it is not yet applied, so 101 still
        // plays.
        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_0);
        advance(500);
        assertTrue(playing(live).endsWith("/101.ts"));
        advance(2000);
        // 10 is in the adult category: a wrong PIN plays nothing, the right one plays it
        LockFragment pin = (LockFragment) live.getChildFragmentManager().findFragmentByTag("fragment_channel_lock");
        // "1234" is refused and 101 keeps playing; "0000" is accepted and channel 10 plays as 110.
        pin.pinInput.setText("1234");
        pin.okButton.performClick();
        assertTrue(playing(live).endsWith("/101.ts"));
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        assertTrue(playing(live).endsWith("/110.ts"));
    }

    @Test
    public void typedNumberFindsAChannelOutsideTheListedCategory() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // Invoking the adapter's callback selects category 5 without a click; its first channel is
        // Sport Arena One.
        live.categoryAdapter.callback.invoke(live.categories.get(5), 5, Boolean.TRUE);
        advance(300);
        assertEquals("Sport Arena One", ((EPGChannel) live.channelList.get(0)).getName());
        // Channel 2 is not in that category, yet after the 2.1 s pause the typed number still
        // plays 102.
        key(KeyEvent.KEYCODE_2);
        advance(2100);
        assertTrue(playing(live).endsWith("/102.ts"));
    }

    @Test
    public void yellowTogglesTheFavouriteWithTheRightToast() throws Exception {
        LivePlayerFragment live = openLive("ts");
        live.setFullScreen(true);
        // In full screen, yellow adds the playing channel to favourites; the 300 ms advance lets
        // the write finish before the count in the category at index 2 is read.
        key(KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals(live.wordModels.getChannel_added_to_fav(), ShadowToast.getTextOfLatestToast());
        advance(300);
        CategoryModel favourites = (CategoryModel) live.categories.get(2);
        assertEquals(1, PrefsHelper.getInstance(main).countChannels(favourites, "", false));
    }

    @Test
    public void yellowInTheListAndALongPressToggleTheHighlightedRowAndShowItsNewState() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // Focus, not playback, picks the row: yellow toggles the focused channel and btnFav shows
        // the action now available, so "remove" right after adding.
        row(live, 1).requestFocus();
        key(KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals(live.wordModels.getChannel_added_to_fav(), ShadowToast.getTextOfLatestToast());
        assertEquals(live.wordModels.getRemove_favorites(), live.btnFav.getText().toString());
        advance(300);
        assertTrue(((EPGChannel) live.channelList.get(1)).is_favorite());
        // A long press toggles the same row back, and the button label returns to "add".
        row(live, 1).performLongClick();
        assertEquals(live.wordModels.getAdd_to_favorite(), live.btnFav.getText().toString());
        advance(300);
        assertFalse(((EPGChannel) live.channelList.get(1)).is_favorite());
    }

    @Test
    public void zapBeforeAnythingPlayedPlaysTheNextChannel() throws Exception {
        // channel 101 is locked, then picked in the search: Live TV opens full screen on its PIN,
        // which the user dismisses, so nothing has played yet
        ((LiveFragment) openLive("ts")).lockIcon.performClick();
        advance(300);
        MainActivity.handleMenuClick(main, new SideMenuEntry(0, 0, "Search", "search"), true);
        advance(300);
        SearchFragment search = (SearchFragment) main.getCurrentFragment();
        search.binding.searchField.setText("channel one");
        advance(300);
        // The first result for "channel one" is 101, which was just locked, so Live TV opens full
        // screen with the channel PIN.
        search.binding.liveList.findViewHolderForAdapterPosition(0).itemView.performClick();
        advance(500);
        LivePlayerFragment live = (LivePlayerFragment) main.getCurrentFragment();
        assertTrue(live.fullScreen);
        ((LockFragment) live.getChildFragmentManager().findFragmentByTag("fragment_channel_lock")).dismiss();
        // With nothing played, channel up starts at the channel after the picked one and plays
        // 102.
        key(KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(playing(live).endsWith("/102.ts"));
        live.releasePlayer();
    }

    @Test
    public void redReleasesThePlayerAndOpensMovies() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // Red leaves Live TV: the player field is cleared and the activity's current tab becomes
        // "films".
        key(KeyEvent.KEYCODE_PROG_RED);
        idle(300);
        assertNull(live.player);
        assertEquals("films", main.currentTab);
    }

    @Test
    public void lockedCategoryAsksForThePin() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // Category 7 is locked, so selecting it opens "fragment_lock", a different tag from the
        // per-channel PIN, while the channel list still holds 10 entries.
        live.categoryAdapter.callback.invoke(live.categories.get(7), 7, Boolean.TRUE);
        idle(300);
        assertNotNull(live.getChildFragmentManager().findFragmentByTag("fragment_lock"));
        assertEquals(10, live.channelList.size());
    }

    @Test
    public void twentySecondsOnAChannelMakesItRecent() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // After 20.5 s on one channel, the category at index 0 counts exactly one channel.
        advance(20500);
        assertEquals(1, PrefsHelper.getInstance(main).countChannels((CategoryModel) live.categories.get(0), "", false));
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out.
     */
    View categoryRow(LivePlayerFragment live, int row) throws Exception {
        live.categoryGrid.scrollToPosition(row);
        advance(100);
        return live.categoryGrid.findViewHolderForAdapterPosition(row).itemView;
    }

    String count(LivePlayerFragment live, int row) throws Exception {
        // Reads the channel count text from the category row's CategoryHolder.
        return ((CategoryHolder) live.categoryGrid.getChildViewHolder(categoryRow(live, row))).countText.getText().toString();
    }

    /**
     * Does not scroll, so it only works for positions already on screen.
     */
    View row(LivePlayerFragment live, int position) {
        return live.channelGrid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land") // a TV screen: the category column has a width
    public void categoryRowsCountTheirChannelsAndClickLoadsThem() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // Row 5 shows a count of 3, and clicking it loads those three channels, starting with
        // Sport Arena One.
        assertEquals("3", count(live, 5));
        categoryRow(live, 5).performClick();
        advance(300);
        assertEquals(3, live.channelAdapter.getItemCount());
        assertEquals("Sport Arena One", ((EPGChannel) live.channelList.get(0)).getName());
        // a custom group (row 4, the first after the built-in rows) lists its stored channels
        String key = live.preferences.getProfileKey();
        ((SharedPreferences) live.preferences.preferences).edit().putString("custom_category_ids" + key, "[\"g1\"]")
                .putString("custom_category_channels_g1" + key, "[\"Kids Corner\",\"Metro Headlines\"]").commit();
        // Forces a rebind so row 4 reads the newly stored group and shows its count of 2.
        live.categoryAdapter.notifyDataSetChanged();
        advance(300);
        assertEquals("2", count(live, 4));
        categoryRow(live, 4).performClick();
        advance(300);
        assertEquals(2, live.channelAdapter.getItemCount());
    }

    @Test
    public void searchFieldsNarrowCategoriesAndChannels() throws Exception {
        LivePlayerFragment live = openLive("ts");
        // The category filter ignores case, since "SPORT" leaves one row, and it applies with no
        // clock advance.
        live.categorySearchEditText.setText("SPORT");
        assertEquals(1, live.categoryAdapter.getItemCount());
        live.categorySearchEditText.setText("");
        live.channelSearchEditText.setText("one");
        // The channel filter is only checked after 300 ms; "one" matches three channels, with Late
        // Night One third.
        advance(300);
        assertEquals(3, live.channelAdapter.getItemCount());
        assertEquals("Late Night One", ((EPGChannel) live.channelList.get(2)).getName());
    }

    @Test
    public void focusingAChannelShowsItsInfoAndShortEpg() throws Exception {
        LivePlayerFragment live = openLive("ts");
        CharSequence firstProgramme = live.currentProgramText.getText();
        // Focus updates the number label at once as position plus one and name, here "4 Sport
        // Arena One".
        row(live, 3).requestFocus();
        assertEquals("4 Sport Arena One", live.channelNumber.getText().toString());
        // Logo and short EPG load after the delays; playback stays on 101 because focus never
        // switches channels.
        advance(600);
        idle(500);
        assertNotNull(live.imgLogo.getDrawable());
        assertTrue(live.epgAdapter.getItemCount() > 0);
        assertFalse(firstProgramme.toString().equals(live.currentProgramText.getText().toString()));
        assertTrue(playing(live).endsWith("/101.ts"));
    }

    @Test
    public void fullScreenOverlayShowsTheChannelHidesAfterSevenSecondsAndBackStepsOut() throws Exception {
        LivePlayerFragment live = openLive("ts");
        ((ViewGroup.MarginLayoutParams) live.rootLayout.getLayoutParams()).setMargins(12, 12, 12, 12);
        row(live, 0).performClick();
        assertTrue(live.fullScreen);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) live.rootLayout.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, live.overlayView.getVisibility());
        // The overlay's info line ends with the name of the category at index 1.
        assertTrue(live.channelInfo.getText().toString().endsWith(((CategoryModel) live.categories.get(1)).getName()));
        assertEquals("1 Channel One News", live.channelNumber.getText().toString());
        assertFalse(live.currentProgramText.getText().toString().isEmpty());
        // After 7.1 s the overlay is gone; DPAD_DOWN brings it back, and BACK hides it before it
        // leaves full screen.
        advance(7100);
        assertEquals(View.GONE, live.overlayView.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, live.overlayView.getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, live.overlayView.getVisibility());
        assertTrue(live.fullScreen);
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(live.fullScreen);
        assertEquals(12, ((ViewGroup.MarginLayoutParams) live.rootLayout.getLayoutParams()).leftMargin);
    }

    @Test
    public void epgButtonOpensTheChannelsFullEpgPage() throws Exception {
        LivePlayerFragment live = openLive("ts");
        assertTrue(live.nextProgramText.getText().length() > 0);
        // The EPG button puts an EpgFragment for the current channel into childFrameLayout; BACK
        // removes it again.
        live.btnLinks.performClick();
        idle(1000);
        EpgFragment page = (EpgFragment) live.getChildFragmentManager().findFragmentById(R.id.childFrameLayout);
        assertEquals("Channel One News", page.channelName);
        assertTrue(page.programAdapter.getItemCount() > 0);
        key(KeyEvent.KEYCODE_BACK);
        idle(100);
        assertNull(live.getChildFragmentManager().findFragmentById(R.id.childFrameLayout));
    }

    @Test
    public void m3uChannelsPlayTheirOwnUrlAndHaveNoEpgPage() throws Exception {
        playlist = portalUrl() + "/playlist/demo/demo1234.m3u";
        LivePlayerFragment live = openLive("m3u8");
        // Although "m3u8" is set, M3U channels play their playlist's own .ts URLs, so the format
        // preference is not applied to them.
        assertTrue(playing(live).matches(java.util.regex.Pattern.quote(portalUrl()) + "/live/demo/demo1234/1\\d\\d\\.ts"));
        // These channels have no EPG page: the button only shows the no-EPG toast and adds no
        // child fragment.
        live.btnLinks.performClick();
        idle(300);
        assertEquals(live.wordModels.getNo_epg_avaliable(), ShadowToast.getTextOfLatestToast());
        assertNull(live.getChildFragmentManager().findFragmentById(R.id.childFrameLayout));
        live.releasePlayer();
    }

    @Test
    public void m3uGroupNamedAdultInCapitalsAsksForThePin() throws Exception {
        // A temp copy of the portal data renames the group, and a second PortalServer on port 0
        // takes any free port, so both servers can run together.
        Path data = Files.createTempFile("portal", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/portal/portal-data.json")).replace("Adult xxx", "Adult Night"));
        HttpServer night = PortalServer.start(0, data);
        playlist = "http://127.0.0.1:" + night.getAddress().getPort() + "/playlist/demo/demo1234.m3u";
        LivePlayerFragment live = openLive("m3u8");
        String first = playing(live);
        int adult = 0;
        while (!((EPGChannel) live.channelList.get(adult)).getName().equals("Late Night One")) adult++;
        live.channelGrid.scrollToPosition(adult);
        advance(100);
        row(live, adult).performClick();
        idle(100);
        assertNotNull(live.getChildFragmentManager().findFragmentByTag("fragment_channel_lock"));
        // The PIN dialog appears and the first channel keeps playing, so the group name is matched
        // without regard to case.
        assertEquals(first, playing(live));
        live.releasePlayer();
        night.stop(0);
    }

    @Test
    public void lockAtOnceUnlockWithPinAndALockedChannelAsksBeforePlaying() throws Exception {
        LiveFragment live = (LiveFragment) openLive("ts");
        // The lock icon locks the playing channel at once without a PIN, and the lock toast
        // confirms it.
        live.lockIcon.performClick();
        advance(300);
        assertEquals(live.wordModels.getChannel_locked(), ShadowToast.getTextOfLatestToast());
        assertTrue(live.currentChannel.is_locked());
        // Row 1 plays 102; row 0 is the locked 101, so it waits for the PIN and 102 keeps playing.
        row(live, 1).performClick();
        row(live, 0).performClick();
        idle(100);
        assertTrue(playing(live).endsWith("/102.ts"));
        LockFragment pin = (LockFragment) live.getChildFragmentManager().findFragmentByTag("fragment_channel_lock");
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        assertTrue(playing(live).endsWith("/101.ts"));
        idle(100);
        // Unlocking takes the PIN, and the unlock toast only follows a correct entry.
        live.lockIcon.performClick();
        idle(100);
        pin = (LockFragment) live.getChildFragmentManager().findFragmentByTag("fragment_channel_lock");
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        advance(300);
        assertEquals(live.wordModels.getChannel_unlocked(), ShadowToast.getTextOfLatestToast());
        assertFalse(live.currentChannel.is_locked());
    }

    @Test
    public void blueOpensChannelSearchAndThePickedChannelPlays() throws Exception {
        LivePlayerFragment live = openLive("ts");
        key(KeyEvent.KEYCODE_PROG_BLUE);
        idle(300);
        ChannelSearchFragment search = (ChannelSearchFragment) live.getChildFragmentManager().findFragmentByTag("fragment_search");
        search.searchField.setText("goal");
        idle(300);
        search.channelList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The "goal" match plays 105, and selectedPositions[1], the channel index, becomes 4.
        assertTrue(playing(live).endsWith("/105.ts"));
        assertEquals(4, live.selectedPositions[1]);
    }

    @Test
    public void audioTrackDialogSubtitlesOffAndSubtitleLookFromSettings() throws Exception {
        ((SharedPreferences) new PrefsHelper(RuntimeEnvironment.getApplication(), 0).preferences).edit()
                .putString("subtitle_color", "#FFFF00").putString("subtitle_bg_color", "#000000").commit();
        LiveFragment live = (LiveFragment) openLive("ts");
        Object style = ReflectionHelpers.getField(live.playerView.getSubtitleView(), "style");
        assertEquals(0xFFFFFF00, (int) ReflectionHelpers.getField(style, "foregroundColor"));
        assertEquals(0xFF000000, (int) ReflectionHelpers.getField(style, "backgroundColor"));
        // Text tracks start disabled, so subtitles are off by default.
        assertTrue(live.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // The 1 s idle lets the player expose its audio tracks before the dialog lists two of
        // them.
        idle(1000);
        live.audioButton.performClick();
        idle(100);
        SubtitleTrackFragment dialog = (SubtitleTrackFragment) live.getChildFragmentManager().findFragmentByTag("fragment_subtitle");
        assertEquals(2, dialog.adapter.getItemCount());
        dialog.listener.onIndexSelected(1);
        assertEquals(1, live.currentAudioIndex);
        live.subtitleButton.performClick();
        // With no subtitle track to offer, the subtitle button only shows the no-information
        // toast.
        assertEquals(live.wordModels.getNo_information(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackDialogTheSystemRecreatesClosesItself() throws Exception {
        LiveFragment live = (LiveFragment) openLive("ts");
        idle(1000);
        live.audioButton.performClick();
        idle(100);
        // Recreating the activity while the track dialog is open must not bring that dialog back
        // with the restored Live TV.
        main = recreate(main);
        main.onBackPressed(); // the new screen opens on Home; back shows the restored Live TV
        idle(500);
        LivePlayerFragment again = (LivePlayerFragment) main.getCurrentFragment();
        assertNull(again.getChildFragmentManager().findFragmentByTag("fragment_subtitle"));
        again.releasePlayer();
    }

    @Test
    public void stopReleasesThePlayerAndResumeRestartsTheStream() throws Exception {
        LivePlayerFragment live = openLive("ts");
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause and stop release the player; the restart sequence then starts 101 again.
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        assertNull(live.player);
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        // onPostResume is called separately through reflection, so the work the activity does
        // there also runs.
        ReflectionHelpers.callInstanceMethod(main, "onPostResume");
        idle(300);
        assertEquals(portalUrl() + "/live/demo/demo1234/101.ts", playing(live));
    }
}
