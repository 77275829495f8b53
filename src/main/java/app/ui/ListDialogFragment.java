package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A list dialog with one view above its list, as KeyNavigationListener kind 7 moves focus between
 * them: DOWN from topView enters the list, UP from the first row (selectedPosition 0) returns.
 * The subclass builds both views and keeps selectedPosition on the list's selected row. No dialog
 * of the app is of this kind yet.
 */
public abstract class ListDialogFragment extends DialogFragment {
    public View topView;
    public View listView;
    public int selectedPosition;
}
