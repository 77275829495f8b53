/*
 * Tests the playlist picker and the editor it opens. licenceWithPlaylists() stores app info with
 * two extra playlists, click() taps a grid row, and option() calls the options sheet's action
 * handler directly with a chosen entry. Tests reach the picker from the main menu or by building
 * it, then check the row count, the connect, edit and delete options, the delete dialog after
 * recreation, the editor's login attempts with awkward passwords and M3U links, the add row for an
 * expired account, and the immediate connect of an id "0" playlist.
 */
package iptv.smarters.player.pages.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import adapters.ConnectEpgAdapter;
import app.ui.AddPlaylistFragment;
import app.ui.ExitDialogFragment;
import app.ui.PortalOptionsFragment;

import com.google.gson.Gson;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.MainActivityTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest extends AppTestBase {

    /** The licensed app info with two more playlists: a protected one and an id "0" one (password as given). */
    static void licenceWithPlaylists(int daysLeft, String password) {
        // The two playlists are appended after those passedLicence already lists and then saved,
        // so a picker created later reads them.
        AppInfoModel info = passedLicence(daysLeft, 0);
        Gson gson = new Gson();
        // Id 8 is marked protected, which the edit option refuses below.
        info.getResult().add(gson.fromJson("{\"id\":\"8\",\"name\":\"Locked\",\"url\":\"" + portalUrl()
                + "/get.php?username=demo&password=demo1234\",\"is_protected\":\"1\"}", AppInfoModel.UrlModel.class));
        // The id "0" playlist carries the given password, so a test chooses whether its login
        // works.
        info.getResult().add(gson.fromJson("{\"id\":\"0\",\"name\":\"Demo\",\"url\":\"" + portalUrl()
                + "/get.php?username=demo&password=" + password + "\",\"is_protected\":\"0\"}", AppInfoModel.UrlModel.class));
        new PrefsHelper(RuntimeEnvironment.getApplication(), 0).saveAppInfo(info);
    }

    static void click(PlaylistActivity picker, int row) throws Exception {
        picker.playlistGrid.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(100);
    }

    static void option(PlaylistActivity picker, int option) throws Exception {
        // The sheet tagged fragment_connect is the options list a row click opens.
        PortalOptionsFragment sheet = (PortalOptionsFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_connect");
        // Skips the row views: the handler gets the entry at index option, that index and TRUE,
        // with both adapter fields cast to what they hold here.
        ConnectEpgAdapter rows = (ConnectEpgAdapter) sheet.recyclerView.getAdapter();
        ((ActionHandler) rows.handlerOrPrograms).invoke(((List<?>) rows.contextOrItems).get(option), option, Boolean.TRUE);
        idle(100);
    }

    @Test
    public void pickerFromTheMainMenuListsPlaylistsAndOffersConnectEditDelete() throws Exception {
        licenceWithPlaylists(30, "demo1234");
        MainActivity main = (MainActivity) launchAndFollow(10000);
        MainActivityTest.pick(main, "playlists");
        PlaylistActivity picker = (PlaylistActivity) followStarted(main);
        assertTrue(picker.openedFromHome);
        // Three stored playlists plus the add row make four items.
        assertEquals(4, picker.adapter.getItemCount());

        click(picker, 1);
        option(picker, 1);
        // Entry 1, edit, on the protected playlist only toasts playlist_protected.
        assertEquals(picker.strings.getPlaylist_protected(), ShadowToast.getTextOfLatestToast());
        click(picker, 1);
        option(picker, 2);
        ExitDialogFragment confirm = (ExitDialogFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_delete");
        confirm.okButton.performClick();
        idle(100);
        // Entry 2, delete, once confirmed removes the protected playlist, so the id "0" one moves
        // up to index 1.
        assertEquals(2, picker.playlists.size());
        assertEquals("0", picker.playlists.get(1).getId());

        click(picker, 0);
        option(picker, 0);
        // Entry 0, connect, on the first playlist closes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void deleteConfirmationTheSystemRecreatesIsClosed() throws Exception {
        licenceWithPlaylists(30, "demo1234");
        MainActivity main = (MainActivity) launchAndFollow(10000);
        MainActivityTest.pick(main, "playlists");
        PlaylistActivity picker = (PlaylistActivity) followStarted(main);
        click(picker, 1);
        option(picker, 2);
        // re-created without texts or listener, its Yes and No would act on nothing
        picker = recreate(picker);
        // The recreated picker must not show the delete dialog at all.
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("fragment_delete"));
    }

    @Test
    public void addRowOpensTheEditorWhichTriesTheLoginThenTheRefusingBackend() throws Exception {
        PlaylistActivity picker = (PlaylistActivity) launchAndFollow(3000);
        // Here the picker lists a single row, the add row, and clicking it opens the editor tagged
        // fragment_add.
        assertEquals(1, picker.adapter.getItemCount());
        click(picker, 0);
        AddPlaylistFragment editor = (AddPlaylistFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_add");
        editor.urlInput.setText(portalUrl());
        editor.usernameInput.setText("demo");
        editor.passwordInput.setText("wrong");
        editor.addButton.performClick();
        idle(1500);
        // A wrong password fails the login, shown as the invalid_url toast.
        assertEquals(editor.words.getInvalid_url(), ShadowToast.getTextOfLatestToast());

        editor.passwordInput.setText("demo1234");
        editor.addButton.performClick();
        idle(3000);
        // With the right password the login passes and the next step fails, shown by the
        // no_connection child fragment.
        assertNotNull(editor.getChildFragmentManager().findFragmentByTag("no_connection"));

        editor.tabLayout.selectTab(editor.tabLayout.getTabAt(1));
        // Tab 1 takes only a link, so the user name field is hidden.
        assertEquals(View.GONE, editor.usernameInput.getVisibility());
    }

    @Test
    public void aPasswordWithAmpersandHashAndEqualsLogsInWholeAndALinkWithoutOneIsRefused() throws Exception {
        PlaylistActivity picker = (PlaylistActivity) launchAndFollow(3000);
        click(picker, 0);
        AddPlaylistFragment editor = (AddPlaylistFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_add");
        editor.urlInput.setText(portalUrl());
        editor.usernameInput.setText("family");
        editor.passwordInput.setText("p&ss=#1");
        editor.addButton.performClick();
        idle(3000);
        // Reaching no_connection shows the password with &, = and # was sent whole: the login
        // passed instead of ending in invalid_url.
        assertNotNull(editor.getChildFragmentManager().findFragmentByTag("no_connection"));

        editor.tabLayout.selectTab(editor.tabLayout.getTabAt(1));
        editor.urlInput.setText(portalUrl() + "/get.php?username=demo");
        editor.addButton.performClick();
        idle(1500);
        // A link with a user name but no password is refused with the invalid_url toast.
        assertEquals(editor.words.getInvalid_url(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditorShowsASavedPasswordAsTypedAndSendsItWhole() throws Exception {
        AppInfoModel info = passedLicence(30, 0);
        // The stored link carries the password percent-encoded: %26, %3D and %23 stand for &, =
        // and #.
        info.getResult().get(0).setUrl(portalUrl() + "/get.php?username=family&password=p%26ss%3D%231&output=ts&type=m3u_plus");
        new PrefsHelper(RuntimeEnvironment.getApplication(), 0).saveAppInfo(info);
        PlaylistActivity picker = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        click(picker, 0);
        option(picker, 1);
        AddPlaylistFragment editor = (AddPlaylistFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_add");
        // The editor shows it decoded to its typed form, and the add click sends it whole,
        // reaching no_connection.
        assertEquals("p&ss=#1", editor.passwordInput.getText().toString());
        editor.addButton.performClick();
        idle(3000);
        assertNotNull(editor.getChildFragmentManager().findFragmentByTag("no_connection"));
    }

    @Test
    public void anM3uLinkWhoseHostAnswersGoesOnToTheRefusingBackend() throws Exception {
        PlaylistActivity picker = (PlaylistActivity) launchAndFollow(3000);
        click(picker, 0);
        AddPlaylistFragment editor = (AddPlaylistFragment) picker.getSupportFragmentManager().findFragmentByTag("fragment_add");
        editor.tabLayout.selectTab(editor.tabLayout.getTabAt(1));
        editor.urlInput.setText(portalUrl() + "/playlist/demo/demo1234.m3u");
        editor.addButton.performClick();
        idle(3000);
        // An M3U link whose host answers passes that check and fails only at the next step.
        assertNotNull(editor.getChildFragmentManager().findFragmentByTag("no_connection"));
    }

    @Test
    public void addRowIsLeftOutForAnAccountOutOfItsTime() throws Exception {
        passedLicence(-3, 1);
        PlaylistActivity picker = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // With -3 days left the add row is left out, so the single row counted is not the add row.
        assertEquals(1, picker.adapter.getItemCount());
    }

    @Test
    public void idZeroConnectsAtOnceToTheMainScreenOrSaysItFails() throws Exception {
        launch();
        licenceWithPlaylists(30, "wrong");
        PlaylistActivity picker = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // Row 2 is the id "0" playlist; clicking it starts connecting with no option chosen.
        click(picker, 2);
        // Waits up to 100 × 50 ms = 5 s for the loader to hide.
        for (int t = 0; t < 100 && picker.loaderView.getVisibility() == View.VISIBLE; t++) {
            idle(50);
        }
        assertEquals(picker.strings.getPlaylist_is_not_working(), ShadowToast.getTextOfLatestToast());
        // The wrong password gives playlist_is_not_working and the picker stays open.
        assertFalse(picker.isFinishing());

        licenceWithPlaylists(30, "demo1234");
        picker = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        click(picker, 2);
        for (int t = 0; t < 100 && !picker.isFinishing(); t++) {
            idle(50);
        }
        // With the right password the picker finishes and the next started activity is
        // MainActivity.
        assertEquals(MainActivity.class, followStarted(picker).getClass());
    }
}
