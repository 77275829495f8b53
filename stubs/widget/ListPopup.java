package widget;

/**
 * Stand-in for appcompat's ListPopupWindow as OrderSelectionListener kind 1 uses it
 * (the popup's item-selected lambda). Its drop-down list field is package-private in appcompat, so
 * that code compiles against this class; the app never builds one.
 */
public class ListPopup {
    public DropDownList dropDownList;
}
