/*
 * View binding with a FrameLayout root and two text views, label and subtitle, passed to the
 * constructor; getRoot returns the frame.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameTwoTextBinding implements ViewBinding {
    @NonNull
    public final TextView label;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView subtitle;

    /**
     * label comes before subtitle, and swapping the two TextView arguments still compiles.
     */
    public FrameTwoTextBinding(@NonNull FrameLayout rootView, @NonNull TextView label,
            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.label = label;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
