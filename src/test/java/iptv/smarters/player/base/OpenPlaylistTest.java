/*
 * Drives BaseActivity.openPlaylist through a small Host subclass that records the verification
 * callback, then reads back what the connection stored in preferences and the channel database.
 * Each test builds a fresh activity and hands it a playlist link, either a get.php login query or
 * a direct .m3u link on the test portal. It then pumps the main looper until onPlaylistVerified
 * fires or the wait runs out. The assertions check category order with built-in rows first,
 * channel and movie counts per category, the saved username, and that a failed login leaves the
 * live category list empty.
 */
package iptv.smarters.player.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.realm.Realm;
import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.ContentFlagUpdate;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Connecting a playlist: BaseActivity.openPlaylist against the portal stub, and the stored lists it leaves. */
@RunWith(RobolectricTestRunner.class)
public class OpenPlaylistTest extends AppTestBase {

    /**
     * Adds nothing but a record of the verification result; verified stays null until openPlaylist
     * reports back, which is what open polls on.
     */
    public static class Host extends BaseActivity {
        public Boolean verified;

        @Override
        public void onPlaylistVerified(boolean ok) {
            verified = ok;
        }
    }

    /**
     * Credentials are appended as-is to the get.php query with type=m3u_plus, so they must not
     * need URL encoding.
     */
    static Host connect(String user, String pass) throws Exception {
        return open(portalUrl() + "/get.php?username=" + user + "&password=" + pass + "&type=m3u_plus");
    }

    static Host open(String link) throws Exception {
        // setup() runs the activity lifecycle up to resumed before openPlaylist is called on it.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AppInfoModel.UrlModel url = new AppInfoModel.UrlModel();
        url.setUrl(link);
        host.openPlaylist(url);
        // At most 400 rounds of 25 ms, roughly 10 seconds plus looper work; if no answer comes,
        // verified stays null and the caller's assertions fail.
        for (int i = 0; i < 400 && host.verified == null; i++) {
            // Idling runs posted callbacks, including the one delivering onPlaylistVerified, and
            // the sleep gives background network work time to post it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return host;
    }

    @Test
    public void loginStoresCategoriesAfterBuiltInRowsAndChannels() throws Exception {
        Host host = connect("demo", "demo1234");
        assertEquals(Boolean.TRUE, host.verified);
        List<CategoryModel> live = host.prefs.getLiveCategories();
        // Expected layout: resume at 0, all at 1, lock at 3, then portal categories from 4 on,
        // eight entries in all; index 2 is the row the favourite test treats as favourites.
        assertEquals("resume_id", live.get(0).getId());
        assertEquals("all_id", live.get(1).getId());
        assertEquals("lock_id", live.get(3).getId());
        assertEquals("1", live.get(4).getId());
        assertEquals(8, live.size());
        PrefsHelper db = PrefsHelper.getInstance(host);
        // The all row counts every stored channel (10), while index 5, the second portal category,
        // holds 3.
        assertEquals(10, db.countChannels(live.get(1), "", false));
        assertEquals(3, db.countChannels(live.get(5), "", false));
        // The first channel fetched under a category must carry that category's name.
        EPGChannel channel = db.queryChannels(live.get(5), "", false, 0, false).findAll().get(0);
        assertEquals(live.get(5).getName(), channel.getCategory_name());
        assertEquals(6, host.prefs.getVodCategories().size());
        assertEquals("demo", host.prefs.getUsername());
    }

    @Test
    public void wrongPasswordFailsAndStoresNothing() throws Exception {
        Host host = connect("demo", "wrong");
        assertEquals(Boolean.FALSE, host.verified);
        assertTrue(host.prefs.getLiveCategories().isEmpty());
    }

    @Test
    public void favouriteWriteIsAsynchronousThenListed() throws Exception {
        Host host = connect("demo", "demo1234");
        PrefsHelper db = PrefsHelper.getInstance(host);
        CategoryModel favourites = host.prefs.getLiveCategories().get(2);
        EPGChannel channel = db.queryChannels(host.prefs.getLiveCategories().get(1), "", false, 0, false).findAll().get(0);
        // The flag is written in an asynchronous Realm transaction, so the managed channel still
        // reads false right after the call; idling the main looper lets the result apply before
        // the second check.
        Realm.getDefaultInstance().executeTransactionAsync(new ContentFlagUpdate(0, channel.getName(), true));
        assertFalse(channel.is_favorite());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(channel.is_favorite());
        assertEquals(1, db.countChannels(favourites, "", false));
    }

    @Test
    public void m3uEntriesBecomeGroupsChannelsAndMovies() throws Exception {
        // A direct .m3u link instead of get.php: the group title becomes the category id, here
        // "Sports", and isM3u is set.
        Host host = open(portalUrl() + "/playlist/demo/demo1234.m3u");
        assertEquals(Boolean.TRUE, host.verified);
        assertTrue(host.prefs.isM3u());
        List<CategoryModel> live = host.prefs.getLiveCategories();
        assertEquals(8, live.size());
        PrefsHelper db = PrefsHelper.getInstance(host);
        CategoryModel sports = live.stream().filter(c -> c.getId().equals("Sports")).findFirst().get();
        // The M3U queries pass true as the third argument, where the login tests pass false.
        assertEquals(3, db.countChannels(sports, "", true));
        EPGChannel channel = db.queryChannels(sports, "", true, 0, false).findAll().get(0);
        // Channel URLs are expected as portal/live/user/pass/streamId.ts; the first Sports channel
        // is stream 104.
        assertEquals(portalUrl() + "/live/demo/demo1234/104.ts", channel.getUrl());
        assertEquals(6, host.prefs.getVodCategories().size());
        assertEquals(10, db.queryMovies(host.prefs.getVodCategories().get(1), "", true, 0).count());
    }
}
