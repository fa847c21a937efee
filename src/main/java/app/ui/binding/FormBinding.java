package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * getRoot returns the FrameLayout rootView, not formContainer or footerContainer, which share its
 * type.
 */
public final class FormBinding implements ViewBinding {
    @NonNull
    public final Tv2TextView titleText;
    @NonNull
    public final FrameLayout footerContainer;
    @NonNull
    public final Tv2TextView footerText;
    @NonNull
    public final FrameLayout formContainer;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final RadioGroup genderGroup;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputLayout addressLayout;
    @NonNull
    public final TextInputLayout zipLayout;
    @NonNull
    public final Tv2TextView headerText;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText phoneInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText addressInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText zipInput;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText notesInput;

    @NonNull
    public final com.google.android.material.radiobutton.MaterialRadioButton femaleRadio;
    @NonNull
    public final com.google.android.material.radiobutton.MaterialRadioButton maleRadio;
    @NonNull
    public final com.google.android.material.radiobutton.MaterialRadioButton otherRadio;

    public FormBinding(@NonNull FrameLayout rootView,
                        @NonNull Tv2TextView titleText,
                        @NonNull Button cancelButton,
                        @NonNull Button saveButton,
                        @NonNull Button deleteButton,
                        @NonNull FrameLayout formContainer,
                        @NonNull TextInputLayout nameLayout,
                        @NonNull TextInputLayout emailLayout,
                        @NonNull TextInputLayout phoneLayout,
                        @NonNull TextInputLayout addressLayout,
                        @NonNull TextInputLayout zipLayout,
                        @NonNull com.google.android.material.radiobutton.MaterialRadioButton maleRadio,
                        @NonNull com.google.android.material.radiobutton.MaterialRadioButton femaleRadio,
                        @NonNull com.google.android.material.radiobutton.MaterialRadioButton otherRadio,
                        @NonNull RadioGroup genderGroup,
                        @NonNull Tv2TextView headerText,
                        @NonNull com.google.android.material.textfield.TextInputEditText nameInput,
                        @NonNull com.google.android.material.textfield.TextInputEditText emailInput,
                        @NonNull com.google.android.material.textfield.TextInputEditText phoneInput,
                        @NonNull com.google.android.material.textfield.TextInputEditText addressInput,
                        @NonNull com.google.android.material.textfield.TextInputEditText zipInput,
                        @NonNull FrameLayout footerContainer,
                        @NonNull com.google.android.material.textfield.TextInputEditText notesInput,
                        @NonNull Tv2TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.formContainer = formContainer;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.zipLayout = zipLayout;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.otherRadio = otherRadio;
        this.genderGroup = genderGroup;
        this.headerText = headerText;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.zipInput = zipInput;
        this.footerContainer = footerContainer;
        this.notesInput = notesInput;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
