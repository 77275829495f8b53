package gestures;

/**
 * Stand-in: the tap-timing target of HoverTouchListener's default kind, library code in
 * that switch class. Nothing builds a HoverTouchListener with one (no job reaches
 * it); only the members that branch calls are declared, the tap action left to a subclass.
 */
public abstract class TapHandler {
    /** uptimeMillis of the last tap. */
    public long lastTapTime;
    /** True when the current tap follows the previous one within 300 ms. */
    public boolean doubleTap;

    public abstract void handleTap();
}
