/*
 * Supplies an object on demand by calling DataSourceBitmapLoader.a each time get runs.
 */
package androidx.media3.datasource;

import functions.ObjectSupplier;

public final class a_2 implements ObjectSupplier {
    @Override
    public final Object get() {
        return DataSourceBitmapLoader.a();
    }
}
