package app.viewbinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridato.tv2.ui.widget.TopCropImageView;

/**
 * Holds typed references to the views of a card layout rooted at a CardView; getRoot returns that
 * card.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final TextView detail;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final CardView rootView;

    @NonNull
    public final TopCropImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Parameter order differs from field order, so arguments must be matched by position;
     * topCropImageView is stored in image.
     */
    public CardItemBinding(@NonNull CardView rootView, @NonNull RadioButton radioButton,
            @NonNull TopCropImageView topCropImageView, @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView icon, @NonNull AppCompatImageView badge,
            @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull TextView detail) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.image = topCropImageView;
        this.container = container;
        this.icon = icon;
        this.badge = badge;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
