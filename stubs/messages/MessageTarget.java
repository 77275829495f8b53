package messages;

/** Stand-in for a library message target (CallbackBundle forwards one message to two of them). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public interface MessageTarget {
    void onMessage(Message message);
}
