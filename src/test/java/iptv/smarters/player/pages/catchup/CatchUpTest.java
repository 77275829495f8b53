/*
 * Walks the catch-up flow on a device stored as tv, from the main screen through category,
 * channel, day and programme to CatchUpPlayerActivity or an external player. open() redirects
 * System.out into stubLog so epgRequests can count get_simple_data_table requests printed while
 * catch-up is open; restoreOut puts the real stream back after each test. Helpers call the
 * adapters' callbacks with the same arguments a click gives, then advance(800) lets the resulting
 * loading run. Assertions cover category order, day grouping, PIN locks, favourites, timeshift
 * URLs, external players, and the player's seek, retry and end handling.
 */
package iptv.smarters.player.pages.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.ui.ExitDialogFragment;
import app.ui.LockFragment;
import io.realm.Realm;
import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.CatchUpEpg;
import iptv.smarters.player.models.CatchupModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.SideMenuEntry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.PlayerUtils;

/** Catch-up from the main menu (TV layout), down to the catch-up player. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpTest extends AppTestBase {
    /**
     * Captured before any test swaps System.out, so restoreOut can put it back.
     */
    static final PrintStream OUT = System.out;
    /**
     * Auto-flushing PrintStream target: everything printed after open() lands here at once for
     * epgRequests to read.
     */
    final ByteArrayOutputStream stubLog = new ByteArrayOutputStream();
    /**
     * Set by start() and used by open(), the lock lookups and followStarted in play.
     */
    MainActivity main;

    @After
    public void restoreOut() {
        System.setOut(OUT);
    }

    MainActivity start() throws Exception {
        passedLicence(30, 0);
        // Stored before launch so the main screen builds the TV layout.
        new PrefsHelper(RuntimeEnvironment.getApplication(), 0).setDeviceType("tv");
        return main = (MainActivity) launchAndFollow(10000);
    }

    /** Catch up from the menu; from here on the stub's request log is kept (see epgRequests). */
    CatchUpFragment open() throws Exception {
        // The redirect comes before the menu click so the first EPG request is already logged.
        System.setOut(new PrintStream(stubLog, true));
        MainActivity.handleMenuClick(main, new SideMenuEntry(0, 0, "Catch up", "catch_up"), true);
        advance(800);
        // Null when catch-up was refused and no fragment with that tag was added.
        return (CatchUpFragment) main.getSupportFragmentManager().findFragmentByTag("catch_up");
    }

    CatchUpFragment openCatchUp() throws Exception {
        start();
        return open();
    }

    /** Archive EPG requests the portal answered since the last call. */
    int epgRequests() {
        // Reading then resetting makes each call count only requests since the previous one.
        String log = stubLog.toString();
        stubLog.reset();
        // A limit of -1 keeps trailing empty pieces, so pieces minus one equals occurrences: two
        // mentions give three pieces and a count of 2.
        return log.split("get_simple_data_table", -1).length - 1;
    }

    /** What a click on a row does: the row's adapter calls its listener with the item, the position and true. */
    void pickCategory(CatchUpFragment page, int i) throws Exception {
        page.categoryAdapter.callback.invoke(page.categories.get(i), i, Boolean.TRUE);
        advance(800);
    }

    void pickChannel(CatchUpFragment page, int i) throws Exception {
        ((CatchupActionHandler) page.channelAdapter.listener).handleChannelEvent(page.channels.get(i), i, Boolean.TRUE, Boolean.FALSE);
        advance(800);
    }

    /** Channel 101 (News) showing the day at offset from today: -1 holds archived programmes only, +1 none. */
    CatchUpFragment channel101(int offset) throws Exception {
        // Category 1 is the all row; the first channel there is 101, and dayIndex marks today, so
        // offset -1 is yesterday and +1 tomorrow.
        CatchUpFragment page = openCatchUp();
        pickCategory(page, 1);
        pickChannel(page, 0);
        row(page.binding.dayGrid, page.dayIndex + offset).performClick();
        return page;
    }

    void pickProgramme(CatchUpFragment page, int pos) {
        page.epgAdapter.callback.invoke(page.epgEvents.get(pos), pos, Boolean.TRUE);
    }

    static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first gives the row a bound view holder; for an unbound row
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static EPGChannel stored(String id) {
        // Reads the channel from Realm, so flags written through the UI are checked in storage.
        return ((Realm) PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).preferences).where(EPGChannel.class).equalTo("stream_id", id).findFirst();
    }

    @Test
    public void builtInRowsThenArchiveCategoriesThenProgrammesGroupedByDayTodayFirst() throws Exception {
        CatchUpFragment page = openCatchUp();
        // Catch-up lists built-in rows like live TV does: resume at 0, lock at 3, eight rows in
        // all.
        assertEquals("resume_id", ((CategoryModel) page.categories.get(0)).getId());
        assertEquals("lock_id", ((CategoryModel) page.categories.get(3)).getId());
        assertEquals(8, page.categories.size());
        pickCategory(page, 1);
        assertEquals(5, page.channels.size());
        pickChannel(page, 0);
        // Picking a channel fetches its archive with exactly one request.
        assertEquals(1, epgRequests());
        CatchupModel day = (CatchupModel) page.days.get(page.dayIndex);
        assertEquals(page.dayFormat.format(new Date()), day.getName());
        assertEquals(day.getEpgEvents().size(), page.binding.programGrid.getAdapter().getItemCount());
        // every programme sits in the group of its own calendar day, one group per day
        int count = 0;
        HashSet<String> names = new HashSet<>();
        for (Object d : page.days) {
            assertTrue(names.add(((CatchupModel) d).getName()));
            for (Object e : ((CatchupModel) d).getEpgEvents()) {
                // start_timestamp is in seconds, so it is multiplied by 1000 before formatting;
                // each event's day must equal its group's name.
                assertEquals(((CatchupModel) d).getName(), page.dayFormat.format(new Date(((CatchUpEpg) e).getStart_timestamp() * 1000L)));
                count++;
            }
        }
        // The flat noEpgs list must hold as many events as all groups together, so no programme is
        // lost or counted twice across days.
        assertEquals(page.noEpgs.size(), count);
        assertTrue(page.days.size() > 2);
    }

    @Test
    public void withoutArchiveChannelsTheMenuRefusesCatchUp() throws Exception {
        // an M3U list carries no archive flags
        AppInfoModel info = passedLicence(30, 0);
        // Points the saved playlist at the direct .m3u link instead of the login URL.
        info.getResult().get(0).setUrl(portalUrl() + "/playlist/demo/demo1234.m3u");
        new PrefsHelper(RuntimeEnvironment.getApplication(), 0).saveAppInfo(info);
        main = (MainActivity) launchAndFollow(10000);
        // open() finds no catch_up fragment, the toast explains why, and the tab stays home.
        assertNull(open());
        assertEquals("No Catch up categories", ShadowToast.getTextOfLatestToast());
        assertEquals("home", main.currentTab);
    }

    @Test
    public void lockedCategoryAsksForThePinFirst() throws Exception {
        CatchUpFragment page = openCatchUp();
        // Index 7 is locked: picking it shows fragment_lock and leaves categoryIndex unchanged
        // until the PIN passes.
        pickCategory(page, 7);
        LockFragment lock = (LockFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_lock");
        assertTrue(page.categoryIndex != 7);
        // "0000" is accepted, and the category then opens with stream 110 first.
        lock.pinInput.setText("0000");
        lock.okButton.performClick();
        advance(800);
        assertEquals(7, page.categoryIndex);
        assertEquals("110", ((EPGChannel) page.channels.get(0)).getStream_id());
    }

    @Test
    public void lockedChannelsEpgWaitsForThePinAndLongPressTogglesTheFavourite() throws Exception {
        start();
        // channel 101 was watched last and locked in Live TV: catch-up opens on it
        ((Realm) PrefsHelper.getInstance(main).preferences).executeTransaction(r -> {
            EPGChannel c = r.where(EPGChannel.class).equalTo("stream_id", "101").findFirst();
            c.setIs_recent(true);
            c.setIs_locked(true);
        });
        CatchUpFragment page = open();
        LockFragment lock = (LockFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_channel_lock");
        // A rejected PIN sends no EPG request and leaves days null; the accepted one then triggers
        // exactly one.
        lock.pinInput.setText("1234");
        lock.okButton.performClick();
        advance(300);
        assertEquals(0, epgRequests());
        assertNull(page.days);
        lock.pinInput.setText("0000");
        lock.okButton.performClick();
        advance(800);
        assertEquals(1, epgRequests());
        assertTrue(page.days.size() > 0);

        // Each long press flips the favourite flag, checked in storage after every press.
        row(page.binding.channelGrid, 0).performLongClick();
        advance(300);
        assertTrue(stored("101").is_favorite());
        row(page.binding.channelGrid, 0).performLongClick();
        advance(300);
        assertTrue(!stored("101").is_favorite());
    }

    @Test
    public void anotherDayShowsItsProgrammesAndAFocusedOneFillsTheDetails() throws Exception {
        CatchUpFragment page = channel101(-1);
        CatchupModel first = (CatchupModel) page.days.get(page.dayIndex);
        // Yesterday is now minus 86,400,000 ms, that is 24 hours, formatted with dayFormat.
        assertEquals(page.dayFormat.format(new Date(System.currentTimeMillis() - 86400000L)), first.getName());
        // Reference equality: the adapter shows the day's own event list.
        assertTrue(page.epgAdapter.programs == first.getEpgEvents());
        // Focusing row 1 sets epgIndex to 1 and fills title, times, duration and description from
        // that event, with second timestamps turned into milliseconds.
        row(page.binding.programGrid, 1).requestFocus();
        CatchUpEpg epg = (CatchUpEpg) first.getEpgEvents().get(1);
        assertEquals(1, page.epgIndex);
        assertEquals(PlayerUtils.formatText(epg.getTitle()), page.binding.programTitleText.getText().toString());
        assertEquals(PlayerUtils.formatEpgTime(epg.getStart_timestamp() * 1000L, page.getContext()), page.binding.startTimeText.getText().toString());
        assertEquals(PlayerUtils.formatEpgTime(epg.getStop_timestamp() * 1000L, page.getContext()), page.binding.endTimeText.getText().toString());
        assertEquals(epg.getReadableDuration(), page.binding.durationText.getText().toString());
        assertEquals(PlayerUtils.formatText(epg.getDescription()), page.binding.descriptionText.getText().toString());
    }

    CatchUpPlayerActivity play(CatchUpFragment page, int pos) throws Exception {
        pickProgramme(page, 1);
        // followStarted returns the activity main launched, here the catch-up player.
        return (CatchUpPlayerActivity) followStarted(main);
    }

    @Test
    public void archivedProgrammePlaysInTheCatchUpPlayerFromItsTimeshiftUrl() throws Exception {
        CatchUpFragment page = channel101(-1);
        CatchUpEpg epg = (CatchUpEpg) page.epgEvents.get(1);
        CatchUpPlayerActivity player = play(page, 1);
        assertEquals(1, player.currentIndex);
        // Expected timeshift form: portal/timeshift/user/pass/minutes/start/101.ts, with start as
        // yyyy-MM-dd:HH-mm in the default time zone; a 3600-second programme gives 60 minutes.
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm").format(new Date(epg.getStart_timestamp() * 1000L));
        assertEquals(portalUrl() + "/timeshift/demo/demo1234/" + (epg.getStop_timestamp() - epg.getStart_timestamp()) / 60 + "/" + start + "/101.ts",
                player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Releases the player so playback does not outlive the test.
        player.releasePlayer();
    }

    @Test
    public void vlcOrAnExternalPlayerGetsTheUrlOrAnOfferToInstallOne() throws Exception {
        CatchUpFragment page = channel101(1);
        // Tomorrow has no archive yet, so picking a programme only shows a toast and starts
        // nothing.
        pickProgramme(page, 0);
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Two days back from tomorrow is yesterday again, whose programmes can play.
        row(page.binding.dayGrid, page.dayIndex - 2).performClick();
        ((SharedPreferences) page.preferences.preferences).edit().putInt("external_player", 1).commit();
        pickProgramme(page, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        idle(0);
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(main).getNextStartedActivity().getDataString());

        // Once the package is installed in the shadow package manager, the same pick sends the
        // archive URL straight to org.videolan.vlc.
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        shadowOf(main.getPackageManager()).installPackage(vlc);
        pickProgramme(page, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("org.videolan.vlc", intent.getPackage());
        assertEquals(((CatchUpEpg) page.epgEvents.get(1)).getUrl(portalUrl(), "demo", "demo1234", "101"), intent.getDataString());
    }

    @Test
    public void playerSeeksWithTheDpadRetriesThenOffersNextOrExitAndReplaysAtTheEnd() throws Exception {
        CatchUpPlayerActivity player = play(channel101(-1), 0);
        int at = player.currentIndex;
        player.player.seekTo(0);
        // DPAD_RIGHT is consumed and seeks forward from 0; DPAD_LEFT brings the position back to
        // 0.
        assertTrue(player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertTrue(player.player.getCurrentPosition() > 0);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, player.player.getCurrentPosition());

        String url = player.streamUrl;
        // A finished stream replays the same programme: index and URL stay unchanged.
        new CatchUpPlayerListener(player).onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals(at, player.currentIndex);
        assertEquals(url, player.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // After the retries, the error dialog's cancel button reads Play Next and moves to the
        // following programme; the next dialog's OK finishes the player.
        ExitDialogFragment error = fail(player);
        assertEquals("Play Next", error.cancelButton.getText().toString());
        error.cancelButton.performClick();
        assertEquals(at + 1, player.currentIndex);
        idle(0);
        fail(player).okButton.performClick();
        assertTrue(player.isFinishing());
    }

    /** Errors in a row: three retries, then the error dialog. */
    static ExitDialogFragment fail(CatchUpPlayerActivity player) throws Exception {
        // retryCount reads 0, 1, 2, 3 before each of the four errors: three are absorbed as
        // retries, and the fourth, with the count at 3, brings up fragment_error.
        for (int i = 0; i < 4; i++) {
            assertEquals(Math.min(i, 3), player.retryCount);
            new CatchUpPlayerListener(player).onPlayerError(new PlaybackException("io", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        }
        // idle(0) runs posted work so the dialog fragment is attached before the lookup.
        idle(0);
        return (ExitDialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_error");
    }
}
