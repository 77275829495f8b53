package transport;

/** Stand-in for Firebase transport LogEventDropped.Reason. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public enum LogEventDropReason {
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
}
