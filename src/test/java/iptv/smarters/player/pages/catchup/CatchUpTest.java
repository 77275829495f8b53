package iptv.smarters.player.pages.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CatchUpEpg;
import iptv.smarters.player.models.CatchupModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.MenuItem2;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Catch-up from the main menu (TV layout), down to the catch-up player. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpTest extends AppTestBase {
    MainActivity main;

    CatchUpFragment openCatchUp() throws Exception {
        passedLicence(30, 0);
        new PrefsHelper(RuntimeEnvironment.getApplication(), 0).setDeviceType("tv");
        main = (MainActivity) launchAndFollow(10000);
        MainActivity.handleMenuClick(main, new MenuItem2(0, 0, "Catch up", "catch_up"), true);
        advance(800);
        return (CatchUpFragment) main.getSupportFragmentManager().findFragmentByTag("catch_up");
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

    @Test
    public void builtInRowsThenArchiveCategoriesThenTodaysProgrammes() throws Exception {
        CatchUpFragment page = openCatchUp();
        assertEquals("resume_id", ((CategoryModel) page.categories.get(0)).getId());
        assertEquals("lock_id", ((CategoryModel) page.categories.get(3)).getId());
        assertEquals(8, page.categories.size());
        pickCategory(page, 1);
        assertEquals(5, page.channels.size());
        pickChannel(page, 0);
        CatchupModel day = (CatchupModel) page.days.get(page.dayIndex);
        assertEquals(page.simpleDateFormat.format(new Date()), day.getName());
        assertEquals(day.getEpgEvents().size(), page.binding.programGrid.getAdapter().getItemCount());
    }

    @Test
    public void lockedCategoryAsksForThePinFirst() throws Exception {
        CatchUpFragment page = openCatchUp();
        pickCategory(page, 7);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment_lock"));
        assertTrue(page.categoryIndex != 7);
    }

    @Test
    public void pickedProgrammePlaysInTheCatchUpPlayer() throws Exception {
        CatchUpFragment page = openCatchUp();
        pickCategory(page, 1);
        pickChannel(page, 0);
        int pos = 0;
        while (((CatchUpEpg) page.epgEvents.get(pos)).getHas_archive() != 1) pos++;
        page.epgAdapter.callback.invoke(page.epgEvents.get(pos), pos, Boolean.TRUE);
        CatchUpPlayerActivity player = (CatchUpPlayerActivity) followStarted(main);
        // the picked programme is the one the player starts from (the stub's short clip then
        // ends, and the player goes on with the next programmes)
        String picked = ((CatchUpEpg) page.epgEvents.get(pos)).getUrl(portalUrl(), "demo", "demo1234", "101");
        assertEquals(picked, player.playlist.get(pos).getUrl(portalUrl(), "demo", "demo1234", "101"));
        assertTrue(player.currentIndex >= pos);
        assertTrue(player.player.getCurrentMediaItem().localConfiguration.uri.toString().startsWith(portalUrl() + "/timeshift/demo/demo1234/"));
        player.releasePlayer();
    }
}
