/*
 * View binding that holds a ConstraintLayout root with a label, an image and a caption, all
 * supplied through the constructor. getRoot returns the ConstraintLayout itself.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The argument order is root, label, image, caption; swapping the two TextViews would compile
     * but bind them to the wrong fields.
     */
    public ConstraintImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
            @NonNull ImageView image, @NonNull TextView caption) {
        this.rootView = rootView;
        this.label = label;
        this.image = image;
        this.caption = caption;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
