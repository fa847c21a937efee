/*
 * Wraps a layout whose only bound view is its ConstraintLayout root, which getRoot returns.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutOnlyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public LayoutOnlyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the same stored object on each call; no child view is looked up.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
