/*
 * Keeps the changed flags from one ReelPlaceholder call so that the composition can call
 * ReelPlaceholder again, with a new Composer, whenever that scope recomposes.
 */
package app.compose.lorvolix;

import F6.E_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda that re-invokes ReelPlaceholder with the captured changed flags.
 */
public final class ComposableFlagsAdapter implements S6.p_2 {
    public final int flags;

    public ComposableFlagsAdapter(int flags) {
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        ((Integer) $changed).intValue();
        // The stored flags get their lowest bit set before updateChangedFlags, so each re-run
        // starts from the flags captured at construction.
        ReelPlayerKt.ReelPlaceholder(
                (Composer) $composer,
                RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return E_2.a;
    }
}
