package app.ui;

/**
 * ConfirmDialogFragment calls onDismissed on every dismissal, whatever closed the dialog.
 */
public interface ConfirmDialogListener {
    void onExit();
    void onPlayNext();
    void onDismissed();
}
