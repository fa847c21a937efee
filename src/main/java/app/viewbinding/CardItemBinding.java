/*
 * View binding for a CardView card holding a radio button, a top-cropped image, a container, two
 * image views and three text views. bind looks up each child by id in a fixed order and returns a
 * binding only when all of them exist. Otherwise it throws, naming the first id it failed to find.
 * Five poll-prefixed fields refer to the same widgets as image, icon, badge, title and subtitle,
 * so either name reaches one view.
 */
package app.viewbinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridato.tv2.R;

import com.pridato.tv2.ui.widget.TopCropImageView;

public final class CardItemBinding implements ViewBinding {
    /**
     * Filled from poll_container by bind.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Filled from poll_logo by bind, and also reachable as pollLogo.
     */
    @NonNull
    public final AppCompatImageView badge;

    /**
     * Filled from poll_attendance by bind, the last view it looks up.
     */
    @NonNull
    public final TextView detail;

    /**
     * Filled from poll_image by bind, and also reachable as pollImage.
     */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final CardView rootView;

    /**
     * Filled from poll_background by bind, and also reachable as pollBackground.
     */
    @NonNull
    public final TopCropImageView image;

    /**
     * Filled from poll_subtitle, and also reachable as pollSubText.
     */
    @NonNull
    public final TextView subtitle;

    /**
     * Filled from poll_question, and also reachable as pollQuestion.
     */
    @NonNull
    public final TextView title;

    /** The poll cards' names for the background, picture, logo and question (the same views). */
    @NonNull
    public final TopCropImageView pollBackground;

    @NonNull
    public final AppCompatImageView pollImage;

    @NonNull
    public final AppCompatImageView pollLogo;

    @NonNull
    public final TextView pollQuestion;

    @NonNull
    public final TextView pollSubText;

    /**
     * The arguments map to fields in the order given; the last TextView becomes detail.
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
        // The aliases are set from the same arguments, so pollBackground == image, pollImage ==
        // icon, pollLogo == badge, pollQuestion == title and pollSubText == subtitle.
        this.pollBackground = topCropImageView;
        this.pollImage = icon;
        this.pollLogo = badge;
        this.pollQuestion = title;
        this.pollSubText = subtitle;
    }

    /** Binds a quiz card (layout card_item): each view is looked up by its id. */
    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the exception below
        // names that id.
        int id = R.id.radio_button;
        RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
        if (radioButton != null) {
            id = R.id.poll_background;
            TopCropImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background != null) {
                id = R.id.poll_container;
                ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = R.id.poll_image;
                    AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.poll_logo;
                        AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
                        if (logo != null) {
                            id = R.id.poll_question;
                            TextView question = ViewBindings.findChildViewById(rootView, id);
                            if (question != null) {
                                id = R.id.poll_subtitle;
                                TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    id = R.id.poll_attendance;
                                    TextView attendance = ViewBindings.findChildViewById(rootView, id);
                                    if (attendance != null) {
                                        // The cast assumes the root passed in is a CardView; any
                                        // other root type throws ClassCastException.
                                        return new CardItemBinding((CardView) rootView, radioButton,
                                                background, container, image, logo, question, subtitle,
                                                attendance);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first missing view. For example, if poll_logo is absent, the lookups
        // from poll_question onward never run and the message names poll_logo.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
