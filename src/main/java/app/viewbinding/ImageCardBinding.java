/*
 * View binding for a CardView with an image, a title, an icon and a subtitle. The icon and
 * subtitle are also exposed under quiz-question names.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /** The quiz question card's names for the picture and the question text (the same views). */
    @NonNull
    public final AppCompatImageView questionImage;

    @NonNull
    public final TextView questionTitle;

    /**
     * The argument order is root, image, title, icon, subtitle.
     */
    public ImageCardBinding(@NonNull CardView rootView, @NonNull ImageView image,
            @NonNull TextView title, @NonNull AppCompatImageView icon, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        // The aliases point at icon and subtitle, not image and title; for example, setting
        // questionTitle's text changes subtitle.
        this.questionImage = icon;
        this.questionTitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
