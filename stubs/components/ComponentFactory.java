package components;

/** Stand-in for Firebase ComponentFactory. Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
