package menus;

import android.view.MenuItem;

/** Stand-in for the delayed submenu-open Runnable of CascadingMenuPopup's hover listener. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class HoverTask implements Runnable {
    public final Object owner;
    public final MenuEntry nextEntry;
    public final MenuItemModel item;
    public final MenuModel menu;

    public HoverTask(Object owner, MenuEntry nextEntry, MenuItemModel item, MenuModel menu) {
        this.owner = owner;
        this.nextEntry = nextEntry;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextEntry != null) {
            nextEntry.menu.close(false);
        }
    }
}
