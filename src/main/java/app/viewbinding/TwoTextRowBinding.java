/*
 * Binds a ConstraintLayout row holding two TextViews, firstText and secondText; getRoot returns
 * the row.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TwoTextRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView firstText;

    /**
     * secondText is passed before firstText; both are TextView, so swapped arguments compile and
     * put each text in the other's view.
     */
    public TwoTextRowBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView secondText,
            @NonNull TextView firstText) {
        this.rootView = rootView;
        this.secondText = secondText;
        this.firstText = firstText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
