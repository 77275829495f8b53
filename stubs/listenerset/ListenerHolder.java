package listenerset;

import com.google.android.exoplayer2.util.FlagSet;

/**
 * Stand-in for ExoPlayer's private ListenerSet.ListenerHolder, whose queueEvent lambda is
 * DispatchRunnable kind 2: the listener, the event flags seen in this iteration, whether an
 * iteration-finished event is due, and whether the holder was released.
 */
public class ListenerHolder {
    public Object listener;
    public FlagSet.Builder flagsBuilder = new FlagSet.Builder();
    public boolean needsIterationFinishedEvent;
    public boolean released;
}
