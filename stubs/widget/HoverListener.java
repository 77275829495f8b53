package widget;

import android.view.MenuItem;

import menus.MenuItemModel;
import menus.MenuModel;

/** Stand-in for appcompat MenuItemHoverListener. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface HoverListener {
    void onItemHoverEnter(MenuModel menu, MenuItemModel item);

    void onItemHoverExit(MenuModel menu, MenuItem item);
}
