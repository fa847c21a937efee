/*
 * Keeps the modifier, view model and changed flags from one SavedReelsPage call, so the
 * composition can run SavedReelsPage again with the same arguments and a new Composer when that
 * scope recomposes.
 */
package app.compose.lorvolix;

import F6.E_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pridato.tv2.feature.lorvolix.ui.savedReels.SavedReelsPageViewModel;

/**
 * Restart lambda that re-invokes SavedReelsPage with the captured modifier, view model and
 * changed flags.
 */
public final class SavedReelsPageContent implements S6.p_2 {
    public final Modifier modifier;
    public final SavedReelsPageViewModel viewModel;
    public final int flags;

    public SavedReelsPageContent(Modifier modifier, SavedReelsPageViewModel viewModel, int flags) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        ((Integer) $changed).intValue();
        // Each re-run passes the captured modifier and view model unchanged. The flags come from
        // the constructor, with the lowest bit ORed in before updateChangedFlags, rather than from
        // invoke's second argument.
        SavedReelsPageKt.SavedReelsPage(
                modifier,
                viewModel,
                (Composer) $composer,
                RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return E_2.a;
    }
}
