package l5;

/** Stand-in for Firebase transport Uploader (c = event store, i = client health store). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class s_2 {
    public Object c;
    public Object i;
}
