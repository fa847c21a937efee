/*
 * Holds the views of one favourites row under a ConstraintLayout root: two icons, a title, a
 * subtitle and a FavouriteListButton, with getRoot returning the row's root.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridato.tv2.ui.favourites.list.FavouriteListButton;

public final class FavouriteItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FavouriteListButton favouriteButton;

    /**
     * Arguments come in a different order from the fields: favouriteButton second, then both
     * ImageViews, then both TextViews. Because leftIcon and rightIcon share a type, as do
     * titleText and subtitleText, swapping either pair still compiles but binds the wrong view.
     */
    public FavouriteItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FavouriteListButton favouriteButton,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.favouriteButton = favouriteButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
