package components;

/** Stand-in for Firebase Component (its factory). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class Component {
    public ComponentFactory factory;
}
