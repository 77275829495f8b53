package widget;

import menus.MenuModel;
import menus.PresenterCallback;

/** Stand-in for appcompat BaseMenuPresenter (its menu and callback). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class ActionPresenter {
    public MenuModel menu;
    public PresenterCallback callback;
}
