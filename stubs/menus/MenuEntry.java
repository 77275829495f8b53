package menus;

/** Stand-in for appcompat CascadingMenuPopup.CascadingMenuInfo (its menu). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class MenuEntry {
    public MenuModel menu;
}
