package messages;

/** Stand-in for the message type MessageTarget receives. Library code in androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class Message {
}
