/*
 * Binds a ConstraintLayout holding a LinearLayout panel, an inner ConstraintLayout and an
 * AppCompatButton; HeaderBinding keeps one of these as its itemBinding.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout panel;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatButton actionButton;

    /**
     * rootView and contentLayout are both ConstraintLayout and are passed first and second, so
     * swapping them compiles yet makes getRoot return the inner layout.
     */
    public ItemButtonBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout panel,
            @NonNull AppCompatButton actionButton) {
        this.rootView = rootView;
        this.panel = panel;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
