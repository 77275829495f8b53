package widget;

/** Stand-in for ActionMenuView.OnMenuItemClickListener. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface ItemClickListener {
}
