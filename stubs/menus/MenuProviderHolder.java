package menus;

/** Stand-in for a MenuProvider registered with the MenuHostHelper (with its provider). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class MenuProviderHolder {
    public Provider provider;

    public interface Provider {
        boolean onMenuItemSelected();
    }
}
