package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class RadioItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final FrameLayout selectionFrame;

    /** The poll option row's name for the tick (the same view as iconImage). */
    @NonNull
    public final AppCompatImageView optionChosen;

    /**
     * rootView and selectionFrame are both FrameLayout and adjacent, so swapping them compiles and
     * getRoot then returns the inner frame. The other parameters differ in type.
     */
    public RadioItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout selectionFrame,
            @NonNull RadioButton radioButton,
            @NonNull AppCompatImageView iconImage,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.selectionFrame = selectionFrame;
        this.radioButton = radioButton;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.optionChosen = iconImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
