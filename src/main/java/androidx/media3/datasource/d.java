/*
 * Adapts NullFilteringHeadersMap.a, which tests a map entry, to the ObjectPredicate interface by
 * casting its argument.
 */
package androidx.media3.datasource;

import java.util.Map;

import functions.ObjectPredicate;

public final class d implements ObjectPredicate {
    @Override
    public final boolean apply(Object obj) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.a((Map.Entry) obj);
    }
}
