/*
 * Stand-in for Material's DropdownMenuEndIconDelegate under the name R8 gave it (DESIGN.md "library code that R8
 * merged"): its focus listener was merged into adapters.BackgroundFocusListener's default branch, which sets
 * editTextHasFocus (l), calls refreshIconState (p) and, on focus loss, setEndIconChecked(false) (s) and clears
 * dropdownPopupDirty (m). The served Material 1.4.0 keeps the class package-private with other members, so only
 * those are here. No screen builds one.
 */
package o7;

import android.view.View;

public class k_2 {
    /** editTextHasFocus */
    public boolean l;
    /** dropdownPopupDirty */
    public boolean m;
    public boolean endIconChecked;
    public View endIconView;

    /** refreshIconState: the arrow icon is activated while the field has focus. */
    public void p() {
        if (endIconView != null) {
            endIconView.setActivated(l);
        }
    }

    /** setEndIconChecked: the arrow points up while the dropdown is open. */
    public void s(boolean checked) {
        if (endIconChecked != checked) {
            endIconChecked = checked;
            if (endIconView != null) {
                endIconView.setSelected(checked);
            }
        }
    }
}
