package video;

import android.view.Surface;

/** Stand-in for media3 MediaCodecVideoRenderer: the members its VideoSink listener uses. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class VideoRenderer {
    public Surface outputSurface;
    public EventDispatcher eventDispatcher = new EventDispatcher();
    public boolean renderedFirstFrame;
    public Exception pendingError;
    public int droppedFrames;

    public void updateDroppedCounters(int droppedInputBufferCount, int droppedDecoderBufferCount) {
        droppedFrames += droppedInputBufferCount + droppedDecoderBufferCount;
    }

    public Exception createRendererException(Throwable cause, Object format, int errorCode) {
        return new Exception("Renderer error " + errorCode + " (format " + format + ")", cause);
    }
}
