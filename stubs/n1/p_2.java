package n1;

import com.google.android.exoplayer2.util.FlagSet;

/**
 * Stand-in for ExoPlayer's private ListenerSet.ListenerHolder, whose queueEvent lambda R8 merged
 * into DispatchRunnable kind 2: the listener (a), the event flags seen in this iteration (b),
 * whether an iteration-finished event is due (c), and whether the holder was released (d).
 */
public class p_2 {
    public Object a;
    public FlagSet.Builder b = new FlagSet.Builder();
    public boolean c;
    public boolean d;
}
