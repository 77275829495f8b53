package video;

/** Stand-in for media3 VideoSink.VideoSinkException (with its format). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class SinkException extends Exception {
    public final Object format;

    public SinkException(Throwable cause, Object format) {
        super(cause);
        this.format = format;
    }
}
