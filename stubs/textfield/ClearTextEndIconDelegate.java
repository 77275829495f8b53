/*
 * Stand-in for Material's ClearTextEndIconDelegate: its focus listener is adapters.BackgroundFocusListener
 * kind 2, which calls animateIcon with shouldBeVisible. The served Material 1.4.0 keeps the class
 * package-private and has neither member, so only those two are here. No screen builds one.
 */
package textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;
    public View endIconView;

    /** The clear icon shows while the field, or the icon, has focus and the field has text. */
    public boolean shouldBeVisible() {
        return editText != null && (editText.hasFocus() || (endIconView != null && endIconView.hasFocus()))
                && editText.getText().length() > 0;
    }

    /** The library fades and scales the icon in or out; the stand-in shows or hides it. */
    public void animateIcon(boolean show) {
        if (endIconView != null) {
            endIconView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
