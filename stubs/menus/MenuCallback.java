package menus;

import android.view.MenuItem;

/** Stand-in for appcompat MenuBuilder.Callback. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu);
}
