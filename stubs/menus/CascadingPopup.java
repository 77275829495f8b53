package menus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Stand-in for appcompat CascadingMenuPopup (package-private there): its hover handler and showing menus. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class CascadingPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList showingMenus = new ArrayList();
}
