/*
 * Holds a LinearLayout root with two Buttons, an inner LinearLayout, a progress bar and two
 * Tv2TextViews, and returns the root from getRoot. It is built only through its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class LinearButtonsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Button leftButton;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final Tv2TextView messageText;
    @NonNull
    public final Tv2TextView titleText;

    /**
     * Callers must follow this parameter order, not the field order. leftButton and rightButton
     * share a type, as do titleText and messageText and the two LinearLayouts, so swapped
     * arguments compile and bind the wrong views.
     */
    public LinearButtonsBinding(@NonNull LinearLayout rootView,
                                 @NonNull Button leftButton,
                                 @NonNull Button rightButton,
                                 @NonNull LinearLayout contentLayout,
                                 @NonNull ContentLoadingProgressBar progressBar,
                                 @NonNull Tv2TextView titleText,
                                 @NonNull Tv2TextView messageText) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns rootView, not contentLayout, although both are LinearLayouts.
        return rootView;
    }
}
