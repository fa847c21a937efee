/*
 * View binding with a FrameLayout root and a single text label, both passed to the constructor;
 * getRoot returns the frame.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {
    @NonNull
    public final TextView label;

    @NonNull
    public final FrameLayout rootView;

    public FrameTextBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
