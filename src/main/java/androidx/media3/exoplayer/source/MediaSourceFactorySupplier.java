/*
 * Supplies, on each get() call, whatever DefaultSourceFactory.newInstance returns for the stored
 * factory class and data source factory, so construction is deferred until a caller asks for it.
 */
package androidx.media3.exoplayer.source;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.common.base.Supplier;

public final class MediaSourceFactorySupplier implements Supplier {

    public final int kind;
    public final Class factoryClass;
    public final DataSource.Factory dataSourceFactory;

    /**
     * The argument order is class, factory, then kind, unlike the field order.
     */
    public MediaSourceFactorySupplier(Class cls, DataSource.Factory factory, int kind) {
        this.kind = kind;
        this.factoryClass = cls;
        this.dataSourceFactory = factory;
    }

    /**
     * Every kind returns the factory class's instance for dataSourceFactory; `kind` does not change
     * the result.
     */
    @Override
    public final Object get() {
        // Each branch reads the same two final fields, so repeated calls pass identical arguments.
        switch (this.kind) {
            case 0:
                return DefaultSourceFactory.newInstance(this.factoryClass, this.dataSourceFactory);
            case 1:
                return DefaultSourceFactory.newInstance(this.factoryClass, this.dataSourceFactory);
            default:
                return DefaultSourceFactory.newInstance(this.factoryClass, this.dataSourceFactory);
        }
    }
}
