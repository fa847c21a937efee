/*
 * Holds eight views of a layout with a FrameLayout root: a spinner, a button, two LinearLayouts, a
 * NumberPicker, a progress bar and a title, and getRoot returns the root. It is built only through
 * its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.branding.core.customview.NumberPicker;
import no.tv2.android.lib.commonui.Tv2TextView;

public final class SpinnerPickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layoutAge;
    @NonNull
    public final Button button;
    @NonNull
    public final NumberPicker numberPicker;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LinearLayout layoutPinPicker;
    @NonNull
    public final AppCompatSpinner spinner;
    @NonNull
    public final Tv2TextView title;

    /**
     * Callers must follow this parameter order, not the field order. layoutAge and layoutPinPicker
     * are both LinearLayouts, so passing them swapped compiles and binds each to the other's view.
     */
    public SpinnerPickerBinding(@NonNull FrameLayout rootView,
                                 @NonNull AppCompatSpinner spinner,
                                 @NonNull Button button,
                                 @NonNull LinearLayout layoutAge,
                                 @NonNull LinearLayout layoutPinPicker,
                                 @NonNull NumberPicker numberPicker,
                                 @NonNull ContentLoadingProgressBar progressBar,
                                 @NonNull Tv2TextView title) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.button = button;
        this.layoutAge = layoutAge;
        this.layoutPinPicker = layoutPinPicker;
        this.numberPicker = numberPicker;
        this.progressBar = progressBar;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns rootView, not either LinearLayout.
        return rootView;
    }
}
