package video;

import android.view.Surface;

import events.PlayerEvents;

/** Stand-in for the Runnable that reports a rendered first frame to the video listener. Library code R8 merged into app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public final class FormatHolder implements Runnable {
    public final PlayerEvents events;
    public final Surface surface;
    public final long renderTimeMs;

    public FormatHolder(PlayerEvents events, Surface surface, long renderTimeMs) {
        this.events = events;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        events.lastRenderedSurface = surface;
    }
}
