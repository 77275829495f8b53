package messages;

/** Stand-in for a library message target (n_2 forwards one message to two of them). Library code in androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface MessageTarget {
    void onMessage(Message message);
}
