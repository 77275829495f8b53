package widget;

/** Stand-in for ActionMenuView.OnMenuItemClickListener. Library code R8 merged into app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface ItemClickListener {
}
