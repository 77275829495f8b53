package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Moves D-pad focus out of the custom-order list to the OK or move-up buttons.
 */
public final class CategoryKeyListener implements DialogInterface.OnKeyListener {

    public final CategorySortFragment owner;
    public final String[] labels;

    public CategoryKeyListener(CategorySortFragment owner, String[] labels) {
        this.owner = owner;
        this.labels = labels;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        CategorySortFragment fragment = owner;
        // Only ACTION_DOWN is handled. Returning false leaves every other event to default
        // handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            // DPAD_DOWN jumps to OK only when the last row is selected and the list has
            // focus.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (fragment.adapter.selectedIndex == labels.length - 1 && fragment.recyclerView.hasFocus()) {
                    fragment.okButton.requestFocus();
                    return true;
                }
                return false;
            }
            // DPAD_LEFT goes to OK and DPAD_RIGHT goes to move-up, but only while the
            // list has focus.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (fragment.recyclerView.hasFocus()) {
                    fragment.okButton.requestFocus();
                    return true;
                }
                return false;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (fragment.recyclerView.hasFocus()) {
                    fragment.moveUpButton.requestFocus();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
