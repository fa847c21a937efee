/*
 * View binding with a FrameLayout root that holds one image and one text label. Both come from the
 * constructor and are exposed as fields, and getRoot returns the frame.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameImageTextBinding implements ViewBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final FrameLayout rootView;

    /**
     * The argument order is root, image, label.
     */
    public FrameImageTextBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
