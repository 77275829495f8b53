package widget;

/**
 * Stand-in for appcompat's ListPopupWindow as R8 left it merged into OrderSelectionListener kind 1
 * (the popup's item-selected lambda). Its drop-down list field is package-private in appcompat, so
 * the merged code compiles against this class; the app never builds one.
 */
public class ListPopup {
    public DropDownList dropDownList;
}
