package menus;

/** Stand-in for appcompat MenuItemImpl. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class MenuItemModel {
}
