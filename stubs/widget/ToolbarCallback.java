package widget;

import menus.MenuModel;

/** Stand-in for appcompat Toolbar's menu callback (with its toolbar's MenuHostHelper). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class ToolbarCallback implements ItemClickListener {
    public Host toolbar;

    public void onMenuModeChange(MenuModel menu) {
    }

    public static final class Host {
        public final MenuHost menuHostHelper = new MenuHost();
    }

    public static final class MenuHost {
        public final java.util.concurrent.CopyOnWriteArrayList menuProviders = new java.util.concurrent.CopyOnWriteArrayList();
    }
}
