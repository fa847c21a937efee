/*
 * Predicate on strings that casts its argument and delegates to NullFilteringHeadersMap.b.
 */
package androidx.media3.datasource;

import functions.ObjectPredicate;

public final class e implements ObjectPredicate {
    @Override
    public final boolean apply(Object obj) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
    }
}
