package components;

/** Stand-in for Firebase Component (its factory). Library code in androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class Component {
    public ComponentFactory factory;
}
