/*
 * Binds nine views of one inflated layout to final fields. inflate checks child ids one by one in
 * a fixed nested order and builds the binding only when every required view is found. The first
 * missing view stops the chain and is reported by resource name. Eleven of the twelve lookups are
 * required, but only eight of the found children are stored, with the cast root as the ninth
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.tv2.android.lib.branding.core.customview.NumberPicker;
import no.tv2.android.lib.commonui.Tv2TextView;

public final class NumberPickerLayoutBinding implements ViewBinding {
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button authuiParentalControlButtonSecondary;
    @NonNull
    public final NumberPicker numberPicker;
    @NonNull
    public final LinearLayout authuiParentalControlLayoutLoading;
    @NonNull
    public final Tv2TextView messageText;
    @NonNull
    public final Tv2TextView subtitleText;
    @NonNull
    public final FrameLayout phonePickerContainer;
    @NonNull
    public final Tv2TextView authuiParentalControlCustomDescription;
    @NonNull
    public final FrameLayout rootView;

    /**
     * Parameter order is root, the two buttons, the three text views, the picker container, the
     * picker and the loading layout, and inflate must follow it. The three Tv2TextViews share a
     * type, so a swap compiles.
     */
    public NumberPickerLayoutBinding(@NonNull FrameLayout rootView,
                                      @NonNull Button positiveButton,
                                      @NonNull Button authuiParentalControlButtonSecondary,
                                      @NonNull Tv2TextView authuiParentalControlCustomDescription,
                                      @NonNull Tv2TextView subtitleText,
                                      @NonNull Tv2TextView messageText,
                                      @NonNull FrameLayout phonePickerContainer,
                                      @NonNull NumberPicker numberPicker,
                                      @NonNull LinearLayout authuiParentalControlLayoutLoading) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.authuiParentalControlButtonSecondary = authuiParentalControlButtonSecondary;
        this.authuiParentalControlCustomDescription = authuiParentalControlCustomDescription;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.phonePickerContainer = phonePickerContainer;
        this.numberPicker = numberPicker;
        this.authuiParentalControlLayoutLoading = authuiParentalControlLayoutLoading;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberPickerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching; attachment is left to the flag below.
        View root = inflater.inflate(2131558433, parent, false);
        // Attachment happens before the checks, so if a view is missing, root is already in parent
        // when the exception is thrown. A true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the id of the lookup being tested, so when a check fails and control
        // falls out of the nesting, the exception names that view.
        int id = 2131361909;
        Button positiveButton = (Button) ViewBindings.findChildViewById(root, 2131361909);
        if (positiveButton != null) {
            id = 2131361910;
            Button authuiParentalControlButtonSecondary = (Button) ViewBindings.findChildViewById(root, 2131361910);
            if (authuiParentalControlButtonSecondary != null) {
                id = 2131361911;
                // Required but not kept: this view must exist, yet the binding holds no field for
                // it.
                if ((LinearLayout) ViewBindings.findChildViewById(root, 2131361911) != null) {
                    id = 2131361912;
                    Tv2TextView authuiParentalControlCustomDescription = (Tv2TextView) ViewBindings.findChildViewById(root, 2131361912);
                    if (authuiParentalControlCustomDescription != null) {
                        id = 2131361913;
                        Tv2TextView subtitleText = (Tv2TextView) ViewBindings.findChildViewById(root, 2131361913);
                        if (subtitleText != null) {
                            id = 2131361914;
                            Tv2TextView messageText = (Tv2TextView) ViewBindings.findChildViewById(root, 2131361914);
                            if (messageText != null) {
                                id = 2131361915;
                                FrameLayout phonePickerContainer = (FrameLayout) ViewBindings.findChildViewById(root, 2131361915);
                                if (phonePickerContainer != null) {
                                    id = 2131361916;
                                    // An AppCompatImageView is also required without being stored.
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(root, 2131361916) != null) {
                                        id = 2131361917;
                                        NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(root, 2131361917);
                                        if (numberPicker != null) {
                                            // Looked up with no null check and with id left
                                            // unchanged, so this view is optional and its absence
                                            // never fails inflation.
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, 2131361918);
                                            id = 2131361985;
                                            // The progress bar is required as well, though no
                                            // field keeps it.
                                            if ((ContentLoadingProgressBar) ViewBindings.findChildViewById(root, 2131361985) != null) {
                                                id = 2131362577;
                                                LinearLayout authuiParentalControlLayoutLoading = (LinearLayout) ViewBindings.findChildViewById(root, 2131362577);
                                                if (authuiParentalControlLayoutLoading != null) {
                                                    // Reached only when all eleven required lookups
                                                    // succeeded; every other path falls through to the
                                                    // exception.
                                                    return new NumberPickerLayoutBinding((FrameLayout) root, positiveButton,
                                                            authuiParentalControlButtonSecondary, authuiParentalControlCustomDescription, subtitleText,
                                                            messageText, phonePickerContainer, numberPicker,
                                                            authuiParentalControlLayoutLoading);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if messageText is absent, id was set to 2131361914 just before its check, so
        // getResourceName returns that id's full package:type/entry name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
