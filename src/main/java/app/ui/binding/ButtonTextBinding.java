/*
 * Holds a FrameLayout root with a Button, a Tv2TextView and a ContentLoadingProgressBar, and
 * returns the root from getRoot; it is built only through its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class ButtonTextBinding implements ViewBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final Tv2TextView textView;

    /**
     * Parameter order is root, button, text view, progress bar, which is not the field declaration
     * order.
     */
    public ButtonTextBinding(@NonNull FrameLayout rootView,
                              @NonNull Button button,
                              @NonNull Tv2TextView textView,
                              @NonNull ContentLoadingProgressBar progressBar) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
