package app.ui;

import androidx.fragment.app.Fragment;

/**
 * A fragment that follows a text field as the user types: TextChangeWatcher kind 0 hands it the
 * field's whole text after each edit. No fragment of the app is of this kind yet.
 */
public abstract class TextInputFragment extends Fragment {
    public abstract void onInputChanged(String text);
}
