package widget;

/** Stand-in for appcompat ActionMenuView's two listener fields (private there, so the real class does not fit). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class ActionMenuView {
    public ItemClickListener onMenuItemClickListener;
    public ToolbarCallback menuBuilderCallback;
}
