package widget;

/** Stand-in for the callback interface of the remaining no-op methods CallbackAdapter overrides. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface StateListener {
    void onScrolled(int index, float value);

    void onReady();

    void onStateChanged(int state);

    void onIdle();

    void onSelected(int position);
}
