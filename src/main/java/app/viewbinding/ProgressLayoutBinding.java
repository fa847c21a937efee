/*
 * View binding for a FrameLayout row that holds a constraint container, an icon, two text views
 * and a progress bar. bind finds them by numeric resource ids in a fixed order and returns a
 * binding only if every lookup succeeds, and it also requires two Guideline views it does not
 * keep. optionChosen, optionPercentage and optionProgress refer to the same widgets as icon,
 * caption and progress.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView caption;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Filled from 2131362561, the last text view bind finds; unlike caption, it has no
     * option-prefixed alias.
     */
    @NonNull
    public final TextView counter;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final FrameLayout rootView;

    /** The poll rows' names for the tick, the percentage text and the bar (the same views). */
    @NonNull
    public final AppCompatImageView optionChosen;

    @NonNull
    public final TextView optionPercentage;

    @NonNull
    public final ProgressBar optionProgress;

    /**
     * The argument order is root, container, icon, caption, progress, counter.
     */
    public ProgressLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView icon,
            @NonNull TextView caption, @NonNull ProgressBar progress, @NonNull TextView counter) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.caption = caption;
        this.progress = progress;
        this.counter = counter;
        // Aliases only: optionChosen == icon, optionPercentage == caption, optionProgress ==
        // progress.
        this.optionChosen = icon;
        this.optionPercentage = caption;
        this.optionProgress = progress;
    }

    @NonNull
    public static ProgressLayoutBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that the exception can name the view that was
        // missing.
        int id = 2131362003;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(
                rootView, id);
        if (constraintLayout != null) {
            id = 2131362240;
            // This Guideline is only checked for presence and is not passed to the constructor.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline != null) {
                id = 2131362558;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(
                        rootView, id);
                if (appCompatImageView != null) {
                    id = 2131362559;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        id = 2131362560;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(
                                rootView, id);
                        if (progressBar != null) {
                            id = 2131362561;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView,
                                    id);
                            if (textView2 != null) {
                                id = 2131362713;
                                // A second Guideline must also be present; it is likewise only
                                // checked.
                                if ((Guideline) ViewBindings.findChildViewById(rootView,
                                        id) != null) {
                                    // The lookups map to fields as follows: 2131362003 to
                                    // container, 2131362558 to icon, 2131362559 to caption,
                                    // 2131362560 to progress and 2131362561 to counter. The root
                                    // must be a FrameLayout or the cast throws.
                                    return new ProgressLayoutBinding(
                                            (FrameLayout) rootView, constraintLayout, appCompatImageView, textView, progressBar, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the view with id 2131362560 is absent, the later lookups are skipped and
        // the message carries that id's resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
