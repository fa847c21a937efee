/*
 * View binding that keeps direct references to a layout's root frame, two buttons, an icon image,
 * and title and subtitle text views, and hands out the frame as the root view.
 */
package app.ui.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class LayoutContentBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final Tv2TextView subtitleText;
    @NonNull
    public final Tv2TextView titleText;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * The parameter order differs from the field order: root, primary button, secondary button,
     * icon, title, subtitle.
     */
    public LayoutContentBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton, @NonNull AppCompatImageView iconImage, @NonNull Tv2TextView titleText, @NonNull Tv2TextView subtitleText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Returns the same frame that was passed to the constructor, not a new lookup.
        return this.rootView;
    }
}
