/*
 * Forwards the finished text of an edit field to its owning fragment by kind: kind 0 goes to
 * TextInputFragment.onInputChanged, other kinds to SearchFragment.search. Only afterTextChanged
 * acts.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import app.tvmenu.SearchFragment;

/**
 * kind 0 requires owner to be a TextInputFragment, and any other kind a SearchFragment. A
 * mismatch throws ClassCastException on the first edit.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Fragment owner;

    public TextChangeWatcher(int kind, Fragment fragment) {
        this.kind = kind;
        this.owner = fragment;
    }

    private final void ignoreBeforeInput(int start, int before, int count, CharSequence text) {}

    private final void ignoreBeforeSearch(int start, int before, int count, CharSequence text) {}

    private final void ignoreInputChange(int start, int before, int count, CharSequence text) {}

    private final void ignoreSearchChange(int start, int before, int count, CharSequence text) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                ((TextInputFragment) owner).onInputChanged(editable.toString());
                return;
            default:
                // Empty text is skipped, so clearing the field makes no search call; any non-empty
                // text, even a single space, is searched.
                if (!editable.toString().isEmpty()) {
                    ((SearchFragment) owner).search(editable.toString());
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
