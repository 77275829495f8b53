/*
 * Callback that receives the index of the track the user chose.
 */
package app.ui;

public interface TrackSelectListener {
    void onIndexSelected(int index);
}
