/*
 * Stand-in for Material's ClearTextEndIconDelegate under the name R8 gave it (DESIGN.md "library code that R8
 * merged"): its focus listener was merged into adapters.BackgroundFocusListener kind 2, which calls animateIcon (s)
 * with shouldBeVisible (t). The served Material 1.4.0 keeps the class package-private and has neither member, so only
 * those two are here. No screen builds one.
 */
package o7;

import android.view.View;
import android.widget.EditText;

public class c_2 {
    public EditText editText;
    public View endIconView;

    /** shouldBeVisible: the clear icon shows while the field, or the icon, has focus and the field has text. */
    public boolean t() {
        return editText != null && (editText.hasFocus() || (endIconView != null && endIconView.hasFocus()))
                && editText.getText().length() > 0;
    }

    /** animateIcon: the library fades and scales the icon in or out; the stand-in shows or hides it. */
    public void s(boolean show) {
        if (endIconView != null) {
            endIconView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
