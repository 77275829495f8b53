package components;

/** Stand-in for Firebase ComponentContainer (get by class). Library code in androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface ComponentContainer {
    Object get(Class type);
}
