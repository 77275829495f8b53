package menus;

/** Stand-in for appcompat MenuBuilder (the members CallbackAdapter's menu callbacks use). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class MenuModel {
    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean closeAllMenus) {
    }
}
