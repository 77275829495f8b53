/*
 * Three no-argument callbacks, onCancel, onFailure and onSuccess, each reporting how an attempt
 * ended.
 */
package app.ui;

public interface PinListener {
    void onCancel();

    void onFailure();

    void onSuccess();
}
