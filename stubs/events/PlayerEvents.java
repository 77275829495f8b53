package events;

/** Stand-in for media3 VideoRendererEventListener.EventDispatcher (its handler). Library code R8 merged into app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class PlayerEvents {
    public Object handler;
    public Object lastRenderedSurface;
}
