package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/**
 * One key listener shared by many dialogs. position picks the branch, and fragment is cast to that
 * branch's type, so a mismatched pair throws ClassCastException. Returning true consumes the key.
 */
public final class KeyNavigationListener implements DialogInterface.OnKeyListener {
    public final int position;
    public final DialogFragment fragment;

    public KeyNavigationListener(DialogFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled;
        boolean consumed = true;
        boolean notConsumed = false;
        switch (this.position) {
            case 0: {
                AddPlaylistFragment addPlaylistFragment = (AddPlaylistFragment) this.fragment;
                addPlaylistFragment.getClass();
                // Only key-down (action 0) is handled; key-up always passes through.
                if (event.getAction() != 0) {
                    return notConsumed;
                }
                int pressedKey = event.getKeyCode();
                // Left (21) is swallowed while the name, username or add field has focus. Right
                // (22) is swallowed while the url, password or add field has focus. Other keys
                // pass through.
                if (pressedKey != 21) {
                    if (pressedKey == 22) {
                        if (!addPlaylistFragment.urlInput.hasFocus() && !addPlaylistFragment.passwordInput.hasFocus() && !addPlaylistFragment.addButton.hasFocus()) {
                            return notConsumed;
                        }
                        return consumed;
                    }
                    return notConsumed;
                }
                if (!addPlaylistFragment.nameInput.hasFocus() && !addPlaylistFragment.usernameInput.hasFocus() && !addPlaylistFragment.addButton.hasFocus()) {
                    return notConsumed;
                }
                return consumed;
            }
            case 1: {
                ClearHistoryFragment clearHistoryFragment = (ClearHistoryFragment) this.fragment;
                clearHistoryFragment.getClass();
                int action = event.getAction();
                notConsumed = false;
                if (action == 0) {
                    if (keyCode != 21) {
                        // Left from the focused list moves focus to OK, right moves it to cancel.
                        // With the list unfocused, both keys pass through.
                        if (keyCode != 22 || !clearHistoryFragment.groupList.hasFocus()) {
                            return notConsumed;
                        }
                        clearHistoryFragment.cancelButton.requestFocus();
                    } else if (!clearHistoryFragment.groupList.hasFocus()) {
                        return notConsumed;
                    } else {
                        clearHistoryFragment.okButton.requestFocus();
                    }
                    return consumed;
                }
                return notConsumed;
            }
            case 2: {
                EpisodeListFragment episodeListFragment = (EpisodeListFragment) this.fragment;
                int action = event.getAction();
                // Back (4) on key-down dismisses and is consumed; every other key passes through.
                handled = (action == 0 && event.getKeyCode() == 4) ? true : false;
                if (handled) {
                    episodeListFragment.dismiss();
                }
                return handled;
            }
            case 3: {
                ConfirmDialogFragment confirmDialog = (ConfirmDialogFragment) this.fragment;
                int action = event.getAction();
                handled = (action == 0 && event.getKeyCode() == 4) ? true : false;
                if (handled) {
                    confirmDialog.dismiss();
                }
                return handled;
            }
            case 4: {
                HideCategoriesFragment hideCategoriesFragment = (HideCategoriesFragment) this.fragment;
                hideCategoriesFragment.getClass();
                int action = event.getAction();
                notConsumed = false;
                if (action == 0) {
                    if (keyCode != 21) {
                        // Same left-to-OK, right-to-cancel rule as position 1, using recyclerView.
                        if (keyCode != 22 || !hideCategoriesFragment.recyclerView.hasFocus()) {
                            return notConsumed;
                        }
                        hideCategoriesFragment.cancelButton.requestFocus();
                    } else if (!hideCategoriesFragment.recyclerView.hasFocus()) {
                        return notConsumed;
                    } else {
                        hideCategoriesFragment.okButton.requestFocus();
                    }
                    return consumed;
                }
                return notConsumed;
            }
            case 5: {
                HomeCategoryFragment homeCategoryFragment = (HomeCategoryFragment) this.fragment;
                homeCategoryFragment.getClass();
                int action = event.getAction();
                notConsumed = false;
                if (action == 0) {
                    if (keyCode != 21) {
                        // Same left-to-OK, right-to-cancel rule as position 1, using recyclerView.
                        if (keyCode != 22 || !homeCategoryFragment.recyclerView.hasFocus()) {
                            return notConsumed;
                        }
                        homeCategoryFragment.cancelButton.requestFocus();
                    } else if (!homeCategoryFragment.recyclerView.hasFocus()) {
                        return notConsumed;
                    } else {
                        homeCategoryFragment.okButton.requestFocus();
                    }
                    return consumed;
                }
                return notConsumed;
            }
            case 6: {
                LanguageFragment languageFragment = (LanguageFragment) this.fragment;
                languageFragment.getClass();
                int action = event.getAction();
                notConsumed = false;
                if (action == 0) {
                    if (keyCode != 21) {
                        // Same left-to-OK, right-to-cancel rule as position 1, using recyclerView.
                        if (keyCode != 22 || !languageFragment.recyclerView.hasFocus()) {
                            return notConsumed;
                        }
                        languageFragment.cancelButton.requestFocus();
                    } else if (!languageFragment.recyclerView.hasFocus()) {
                        return notConsumed;
                    } else {
                        languageFragment.okButton.requestFocus();
                    }
                    return consumed;
                }
                return notConsumed;
            }
            case 7: {
                ListDialogFragment listDialogFragment = (ListDialogFragment) this.fragment;
                listDialogFragment.getClass();
                int action = event.getAction();
                notConsumed = false;
                if (action == 0) {
                    int pressedKey = event.getKeyCode();
                    if (pressedKey != 19) {
                        // Down (20) from topView moves focus into the list.
                        if (pressedKey != 20 || !listDialogFragment.topView.hasFocus()) {
                            return notConsumed;
                        }
                        // notConsumed is false here, so topView becomes unfocusable. Ordinary
                        // focus search inside the list then cannot land on it; only the up rule
                        // below restores it.
                        listDialogFragment.topView.setFocusable(notConsumed);
                        listDialogFragment.listView.requestFocus();
                    } else if (!listDialogFragment.listView.hasFocus() || listDialogFragment.selectedPosition != 0) {
                        return notConsumed;
                    } else {
                        // moving up from the first list row reaches the top view
                        listDialogFragment.topView.setFocusable(consumed);
                        listDialogFragment.topView.requestFocus();
                    }
                    return consumed;
                }
                return notConsumed;
            }
            case 8: {
                NoConnectionFragment noConnectionFragment = (NoConnectionFragment) this.fragment;
                int action = event.getAction();
                // Back (4) on key-down dismisses and is consumed.
                handled = (action == 0 && event.getKeyCode() == 4) ? true : false;
                if (handled) {
                    noConnectionFragment.dismiss();
                }
                return handled;
            }
            case 9: {
                ParentControlFragment parentControlFragment = (ParentControlFragment) this.fragment;
                int action = event.getAction();
                // Back (4) on key-down dismisses and is consumed.
                handled = (action == 0 && event.getKeyCode() == 4) ? true : false;
                if (handled) {
                    parentControlFragment.dismiss();
                }
                return handled;
            }
            // Every position above 9 lands here and is treated as a SelectColorFragment.
            default: {
                SelectColorFragment selectColorFragment = (SelectColorFragment) this.fragment;
                int action = event.getAction();
                handled = false;
                if (action == 0) {
                    if (event.getKeyCode() == 4) {
                        selectColorFragment.dismiss();
                        handled = true;
                    } else if (event.getKeyCode() == 20 && selectColorFragment.colorGrid.hasFocus() && selectColorFragment.selectedBackgroundIndex / 5 == (selectColorFragment.colorAdapter.getItemCount() - 1) / 5) {
                        selectColorFragment.okButton.requestFocus();
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }
}
