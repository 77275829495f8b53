package video;

import android.view.Surface;

/** Stand-in for the Runnable that reports a rendered first frame to the video listener. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class RenderedFirstFrameTask implements Runnable {
    public final EventDispatcher events;
    public final Surface surface;
    public final long renderTimeMs;

    public RenderedFirstFrameTask(EventDispatcher events, Surface surface, long renderTimeMs) {
        this.events = events;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        events.lastRenderedSurface = surface;
    }
}
