package m5;

/** Stand-in for Firebase transport TransportContext (c = priority). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class j_2 {
    public j5.c_2 c;

    public j_2 b(j5.c_2 priority) {
        j_2 copy = new j_2();
        copy.c = priority;
        return copy;
    }
}
