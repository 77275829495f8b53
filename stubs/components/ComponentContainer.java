package components;

/** Stand-in for Firebase ComponentContainer (get by class). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public interface ComponentContainer {
    Object get(Class type);
}
