/*
 * A one-method callback: implementers run onAction when notified, without arguments or a result.
 */
package app.ui;

public interface ActionCallback {
    void onAction();
}
