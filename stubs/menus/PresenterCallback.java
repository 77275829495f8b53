package menus;

/** Stand-in for appcompat MenuPresenter.Callback. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface PresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel subMenu);
}
