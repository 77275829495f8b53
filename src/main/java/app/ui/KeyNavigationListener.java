/*
 * Handles key events for several dialog fragments in one class, choosing the behaviour by position
 * and casting fragment to the matching type. Some positions dismiss on Back, others move focus
 * between a list and OK or Cancel buttons, and one restricts left and right movement inside a
 * form. Returning true consumes the key, so the default focus search does not run; false lets the
 * dialog handle the key normally. Only key-down events ever return true.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * Holds only the fragment and the position, and keeps no state between key events.
 */
public final class KeyNavigationListener implements DialogInterface.OnKeyListener {
    /**
     * Selects the fragment type and behaviour. It must match the fragment passed in, or the cast
     * in onKey throws ClassCastException. Any value outside 0 to 9 is treated as the
     * colour-selection case.
     */
    public final int position;
    public final DialogFragment fragment;

    public KeyNavigationListener(DialogFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled;
        switch (this.position) {
            case 0: {
                // The form's fields are read directly, so its views must exist before keys arrive.
                AddPlaylistFragment addPlaylistFragment = (AddPlaylistFragment) this.fragment;
                addPlaylistFragment.getClass();
                // Only key-down is handled; key-up always passes through.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                int pressedKey = event.getKeyCode();
                // Left is swallowed while the name, username or add field has focus. Right is
                // swallowed while the url, password or add field has focus. Other keys
                // pass through.
                if (pressedKey != KeyEvent.KEYCODE_DPAD_LEFT) {
                    // For example, Right while passwordInput has focus returns true and focus
                    // stays put, while Right with nameInput focused returns false.
                    if (pressedKey == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (!addPlaylistFragment.urlInput.hasFocus() && !addPlaylistFragment.passwordInput.hasFocus() && !addPlaylistFragment.addButton.hasFocus()) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                // Left mirrors Right: with nameInput, usernameInput or addButton focused it is
                // consumed, and from urlInput or passwordInput it passes through.
                if (!addPlaylistFragment.nameInput.hasFocus() && !addPlaylistFragment.usernameInput.hasFocus() && !addPlaylistFragment.addButton.hasFocus()) {
                    return false;
                }
                return true;
            }
            case 1: {
                // Left from groupList jumps to okButton and Right jumps to cancelButton. Both are
                // consumed, so focus moves only once. Keys pressed while a button has focus pass
                // through.
                ClearHistoryFragment clearHistoryFragment = (ClearHistoryFragment) this.fragment;
                clearHistoryFragment.getClass();
                int action = event.getAction();
                if (action == KeyEvent.ACTION_DOWN) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || !clearHistoryFragment.groupList.hasFocus()) {
                            return false;
                        }
                        clearHistoryFragment.cancelButton.requestFocus();
                    } else if (!clearHistoryFragment.groupList.hasFocus()) {
                        return false;
                    } else {
                        clearHistoryFragment.okButton.requestFocus();
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                EpisodeListFragment episodeListFragment = (EpisodeListFragment) this.fragment;
                int action = event.getAction();
                // Back on key-down dismisses and is consumed; every other key passes through.
                handled = action == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                if (handled) {
                    // Consuming Back after dismiss keeps the dialog's own Back handling from also
                    // running.
                    episodeListFragment.dismiss();
                }
                return handled;
            }
            case 3: {
                // Works like the other Back cases: Back on key-down dismisses this dialog and is
                // consumed.
                ConfirmDialogFragment confirmDialog = (ConfirmDialogFragment) this.fragment;
                int action = event.getAction();
                handled = action == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                if (handled) {
                    confirmDialog.dismiss();
                }
                return handled;
            }
            case 4: {
                // Uses the same focus rule as case 1, with recyclerView as the list: Left goes to
                // okButton and Right goes to cancelButton.
                HideCategoriesFragment hideCategoriesFragment = (HideCategoriesFragment) this.fragment;
                hideCategoriesFragment.getClass();
                int action = event.getAction();
                if (action == KeyEvent.ACTION_DOWN) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || !hideCategoriesFragment.recyclerView.hasFocus()) {
                            return false;
                        }
                        hideCategoriesFragment.cancelButton.requestFocus();
                    } else if (!hideCategoriesFragment.recyclerView.hasFocus()) {
                        return false;
                    } else {
                        hideCategoriesFragment.okButton.requestFocus();
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                // The same list-to-button rule again, for this fragment's recyclerView, okButton
                // and cancelButton.
                HomeCategoryFragment homeCategoryFragment = (HomeCategoryFragment) this.fragment;
                homeCategoryFragment.getClass();
                int action = event.getAction();
                if (action == KeyEvent.ACTION_DOWN) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || !homeCategoryFragment.recyclerView.hasFocus()) {
                            return false;
                        }
                        homeCategoryFragment.cancelButton.requestFocus();
                    } else if (!homeCategoryFragment.recyclerView.hasFocus()) {
                        return false;
                    } else {
                        homeCategoryFragment.okButton.requestFocus();
                    }
                    return true;
                }
                return false;
            }
            case 6: {
                // The same list-to-button rule again: Left from recyclerView focuses okButton, and
                // Right focuses cancelButton.
                LanguageFragment languageFragment = (LanguageFragment) this.fragment;
                languageFragment.getClass();
                int action = event.getAction();
                if (action == KeyEvent.ACTION_DOWN) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || !languageFragment.recyclerView.hasFocus()) {
                            return false;
                        }
                        languageFragment.cancelButton.requestFocus();
                    } else if (!languageFragment.recyclerView.hasFocus()) {
                        return false;
                    } else {
                        languageFragment.okButton.requestFocus();
                    }
                    return true;
                }
                return false;
            }
            case 7: {
                // Up and Down are handled here instead of Left and Right, moving focus between
                // topView and listView.
                ListDialogFragment listDialogFragment = (ListDialogFragment) this.fragment;
                listDialogFragment.getClass();
                int action = event.getAction();
                if (action == KeyEvent.ACTION_DOWN) {
                    int pressedKey = event.getKeyCode();
                    if (pressedKey != KeyEvent.KEYCODE_DPAD_UP) {
                        // Down from topView moves focus into the list.
                        if (pressedKey != KeyEvent.KEYCODE_DPAD_DOWN || !listDialogFragment.topView.hasFocus()) {
                            return false;
                        }
                        // topView becomes unfocusable, so ordinary focus search inside the list
                        // cannot land on it; only the up rule below restores it.
                        listDialogFragment.topView.setFocusable(false);
                        listDialogFragment.listView.requestFocus();
                    } else if (!listDialogFragment.listView.hasFocus() || listDialogFragment.selectedPosition != 0) {
                        return false;
                    } else {
                        // moving up from the first list row reaches the top view
                        listDialogFragment.topView.setFocusable(true);
                        listDialogFragment.topView.requestFocus();
                    }
                    return true;
                }
                return false;
            }
            case 8: {
                NoConnectionFragment noConnectionFragment = (NoConnectionFragment) this.fragment;
                int action = event.getAction();
                // Back on key-down dismisses and is consumed.
                handled = action == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                if (handled) {
                    noConnectionFragment.dismiss();
                }
                return handled;
            }
            case 9: {
                ParentControlFragment parentControlFragment = (ParentControlFragment) this.fragment;
                int action = event.getAction();
                // Back on key-down dismisses and is consumed.
                handled = action == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                if (handled) {
                    parentControlFragment.dismiss();
                }
                return handled;
            }
            default: {
                // Reached for position 10 and for any other value not listed, so the fragment must
                // be a SelectColorFragment.
                SelectColorFragment selectColorFragment = (SelectColorFragment) this.fragment;
                int action = event.getAction();
                handled = false;
                if (action == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        // Back dismisses even when the grid does not have focus, unlike the Down
                        // rule below.
                        selectColorFragment.dismiss();
                        handled = true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && selectColorFragment.colorGrid.hasFocus() && selectColorFragment.selectedBackgroundIndex / 5 == (selectColorFragment.colorAdapter.getItemCount() - 1) / 5) {
                        selectColorFragment.okButton.requestFocus();
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }
}
