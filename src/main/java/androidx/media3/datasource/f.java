/*
 * Predicate on strings that casts each value and forwards it to HttpDataSource.a.
 */
package androidx.media3.datasource;

import functions.ObjectPredicate;

public final class f implements ObjectPredicate {
    @Override
    public final boolean apply(Object obj) {
        return HttpDataSource.a((String) obj);
    }
}
