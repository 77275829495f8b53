package messages;

/** Stand-in for the message type MessageTarget receives. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class Message {
}
