/*
 * Wraps a layout whose only bound view is its ConstraintLayout root; getRoot returns that root
 * unchanged, as a plain View.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WrapperBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public WrapperBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
