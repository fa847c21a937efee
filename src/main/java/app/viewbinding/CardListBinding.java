/*
 * View binding for a CardView card with a label, a top-cropped image, a container, two image
 * views, title and subtitle texts and a RecyclerView. It only stores the views handed to its
 * constructor. Extra fields give the same widgets poll-card and winners-list names.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pridato.tv2.ui.widget.TopCropImageView;

public final class CardListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TopCropImageView image;

    @NonNull
    public final TextView label;

    /** The poll cards' names for the background, picture, logo and question (the same views). */
    @NonNull
    public final TopCropImageView pollBackground;

    @NonNull
    public final AppCompatImageView pollImage;

    @NonNull
    public final AppCompatImageView pollLogo;

    @NonNull
    public final TextView pollQuestion;

    /** The finished quiz card's name for its winners/questions list (the same view as list). */
    @NonNull
    public final RecyclerView winnersList;

    /**
     * No null checks are made, so callers must supply every view in this order: root, label,
     * image, container, icon, badge, title, subtitle, list.
     */
    public CardListBinding(@NonNull CardView rootView, @NonNull TextView label,
            @NonNull TopCropImageView topCropImageView, @NonNull ConstraintLayout container,
            @NonNull AppCompatImageView icon, @NonNull AppCompatImageView badge,
            @NonNull TextView title, @NonNull TextView subtitle, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.label = label;
        this.image = topCropImageView;
        this.container = container;
        this.icon = icon;
        this.badge = badge;
        this.title = title;
        this.subtitle = subtitle;
        this.list = list;
        // The aliases share the constructor's arguments: pollBackground is image, pollImage is
        // icon, pollLogo is badge, pollQuestion is title and winnersList is list.
        this.pollBackground = topCropImageView;
        this.pollImage = icon;
        this.pollLogo = badge;
        this.pollQuestion = title;
        this.winnersList = list;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
