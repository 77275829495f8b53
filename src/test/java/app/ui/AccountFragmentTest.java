/*
 * Robolectric test of the account dialog opened from MainActivity's account icon. It saves French
 * as the language after launch, clicks the icon, and checks each shown value against the word
 * models, the device helper and the saved app info. It also checks that the icon drawable switches
 * to its selected form while the dialog is open and back once the dialog closes.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest extends AppTestBase {

    @Test
    public void accountIconShowsLicenceAndLoginInTheSavedLanguage() throws Exception {
        passedLicence(30, 0);
        MainActivity main = (MainActivity) launchAndFollow(10000);
        // The language is saved after launch but before the click, so the dialog must read it when
        // it is built, not when the activity starts.
        new PrefsHelper(main, 0).setLanguage("fr");
        main.accountIcon.performClick();
        idle(200);
        AccountFragment d = (AccountFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_account");
        WordModels fr = AppHelper.getWordModels(main);
        assertEquals("Actif", fr.getActive());
        assertEquals(fr.getActive(), d.valueState.getText().toString());
        assertEquals(d.helper.getMacAddress(), d.valueMac.getText().toString());
        // "123456" and "demo" are the device key and the username in the link that passedLicence
        // saves.
        assertEquals("123456", d.valueDeviceKey.getText().toString());
        assertEquals("demo", d.valueUsername.getText().toString());
        assertEquals("2", d.valueMaxConnections.getText().toString());
        assertEquals(android.text.format.DateFormat.format("dd/MM/yyyy", 4102444800000L).toString(), d.valuePlaylistExpire.getText().toString());
        assertEquals(R.drawable.icon_account_selected, shadowOf(main.accountIcon.getDrawable()).getCreatedFromResId());
        // Clicking viewClick must remove the dialog and restore the unselected icon.
        d.viewClick.performClick();
        idle(200);
        assertFalse(d.isAdded());
        assertEquals(R.drawable.icon_account, shadowOf(main.accountIcon.getDrawable()).getCreatedFromResId());
    }
}
