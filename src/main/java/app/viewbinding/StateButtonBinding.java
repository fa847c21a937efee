/*
 * Binds a ConstraintLayout holding an inner ConstraintLayout and a MaterialButton;
 * ListWithToolbarBinding keeps one as stateBinding.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class StateButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ConstraintLayout innerLayout;

    /**
     * innerLayout is passed second and shares rootView's type, so swapping the two compiles but
     * makes getRoot return the inner layout.
     */
    public StateButtonBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout innerLayout,
            @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.innerLayout = innerLayout;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
