/*
 * Stand-in for Material's DropdownMenuEndIconDelegate: its focus listener is adapters.BackgroundFocusListener's
 * default branch, which sets editTextHasFocus, calls refreshIconState and, on focus loss,
 * setEndIconChecked(false) and clears dropdownPopupDirty. The served Material 1.4.0 keeps the class
 * package-private with other members, so only those are here. No screen builds one.
 */
package textfield;

import android.view.View;

public class DropdownMenuEndIconDelegate {
    public boolean editTextHasFocus;
    public boolean dropdownPopupDirty;
    public boolean endIconChecked;
    public View endIconView;

    /** The arrow icon is activated while the field has focus. */
    public void refreshIconState() {
        if (endIconView != null) {
            endIconView.setActivated(editTextHasFocus);
        }
    }

    /** The arrow points up while the dropdown is open. */
    public void setEndIconChecked(boolean checked) {
        if (endIconChecked != checked) {
            endIconChecked = checked;
            if (endIconView != null) {
                endIconView.setSelected(checked);
            }
        }
    }
}
