package components;

/** Stand-in for Firebase ComponentFactory. Library code in androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
