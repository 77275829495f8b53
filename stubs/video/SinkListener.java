package video;

/** Stand-in for media3 VideoSink.Listener. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public interface SinkListener {
    void onFirstFrameRendered();

    void onFrameDropped();

    void onSinkError(SinkException exception);
}
