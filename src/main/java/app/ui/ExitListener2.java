package app.ui;

/**
 * ExitDialogFragment2 calls onDismissed on every dismissal, whatever closed the dialog.
 */
public interface ExitListener2 {
    void onExit();
    void onPlayNext();
    void onDismissed();
}
