package androidx.media3.exoplayer.source;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.common.base.Supplier;

public final class o_2 implements Supplier {

    public final int q;
    public final Class r;
    public final DataSource.Factory s;

    public o_2(Class cls, DataSource.Factory factory, int kind) {
        this.q = kind;
        this.r = cls;
        this.s = factory;
    }

    /**
     * Every kind returns s_2.a(r, s); `q` does not change the result.
     */
    @Override
    public final Object get() {
        switch (this.q) {
            case 0:
                return s_2.a(this.r, this.s);
            case 1:
                return s_2.a(this.r, this.s);
            default:
                return s_2.a(this.r, this.s);
        }
    }
}
