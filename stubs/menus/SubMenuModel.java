package menus;

/** Stand-in for appcompat SubMenuBuilder. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
    public MenuItemModel item;

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
