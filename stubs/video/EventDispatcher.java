package video;

/** Stand-in for media3 VideoRendererEventListener.EventDispatcher (its handler). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class EventDispatcher {
    public Object handler;
    public Object lastRenderedSurface;
}
