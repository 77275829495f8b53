package transport;

/** Stand-in for Firebase transport Priority. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
