/*
 * Binds the edit-profile layout's views to final fields for direct access. inflate inflates the
 * layout, optionally adds it to parent, looks up each view by resource id and passes them to the
 * constructor in its parameter order, which is the only link between an id and a field. Several
 * fields are filled from ids whose names differ from the field name, so follow the inflate
 * argument list rather than the field name when changing a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.pridato.tv2.R;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * The edit-profile form (layout authui_fragment_user_edit). getRoot returns the FrameLayout
 * rootView, not formContainer or footerContainer, which share its type.
 */
public final class FormBinding implements ViewBinding {
    /**
     * Filled from the view with id authui_user_edit_consent_text.
     */
    @NonNull
    public final Tv2TextView titleText;
    /**
     * Filled from id authui_user_edit_footer.
     */
    @NonNull
    public final FrameLayout footerContainer;
    @NonNull
    public final Tv2TextView footerText;
    /**
     * Filled from id authui_user_edit_birthday_container.
     */
    @NonNull
    public final FrameLayout formContainer;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button authuiUserEditButtonEditPassword;
    @NonNull
    public final RadioGroup genderGroup;
    /**
     * The five TextInputLayout fields are filled from the authui_user_edit_edit_* ids matching
     * their names, unlike the input fields below.
     */
    @NonNull
    public final TextInputLayout authuiUserEditEditFirstName;
    @NonNull
    public final TextInputLayout authuiUserEditEditEmail;
    @NonNull
    public final TextInputLayout authuiUserEditEditMobileNumber;
    @NonNull
    public final TextInputLayout authuiUserEditEditLastName;
    @NonNull
    public final TextInputLayout authuiUserEditEditBirthday;
    /**
     * Filled from id authui_user_edit_gender_header.
     */
    @NonNull
    public final Tv2TextView headerText;
    /**
     * Filled from id authui_user_edit_first_name_input.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    /**
     * Filled from id authui_user_edit_mobile_number_input.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText phoneInput;
    /**
     * Filled from id authui_user_edit_last_name_input.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText addressInput;
    @NonNull
    public final FrameLayout rootView;
    /**
     * Filled from id authui_user_edit_birthday_input.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText notesInput;

    /**
     * The radio buttons come from ids maleRadio, femaleRadio and otherRadio, and genderGroup comes
     * from authui_user_edit_gender_group.
     */
    @NonNull
    public final com.google.android.material.radiobutton.MaterialRadioButton femaleRadio;
    @NonNull
    public final com.google.android.material.radiobutton.MaterialRadioButton maleRadio;
    @NonNull
    public final com.google.android.material.radiobutton.MaterialRadioButton otherRadio;

    /**
     * Parameter order differs from field order and groups many same-typed views: five
     * TextInputLayouts, five TextInputEditTexts, three Buttons, three radio buttons, three
     * Tv2TextViews and three FrameLayouts including the root. A reordered argument therefore still
     * compiles and binds the wrong view.
     */
    public FormBinding(@NonNull FrameLayout rootView,
                        @NonNull Tv2TextView titleText,
                        @NonNull Button cancelButton,
                        @NonNull Button saveButton,
                        @NonNull Button authuiUserEditButtonEditPassword,
                        @NonNull FrameLayout formContainer,
                        @NonNull TextInputLayout authuiUserEditEditFirstName,
                        @NonNull TextInputLayout authuiUserEditEditEmail,
                        @NonNull TextInputLayout authuiUserEditEditMobileNumber,
                        @NonNull TextInputLayout authuiUserEditEditLastName,
                        @NonNull TextInputLayout authuiUserEditEditBirthday,
                        @NonNull com.google.android.material.radiobutton.MaterialRadioButton maleRadio,
                        @NonNull com.google.android.material.radiobutton.MaterialRadioButton femaleRadio,
                        @NonNull com.google.android.material.radiobutton.MaterialRadioButton otherRadio,
                        @NonNull RadioGroup genderGroup,
                        @NonNull Tv2TextView headerText,
                        @NonNull com.google.android.material.textfield.TextInputEditText nameInput,
                        @NonNull com.google.android.material.textfield.TextInputEditText emailInput,
                        @NonNull com.google.android.material.textfield.TextInputEditText phoneInput,
                        @NonNull com.google.android.material.textfield.TextInputEditText addressInput,
                        @NonNull FrameLayout footerContainer,
                        @NonNull com.google.android.material.textfield.TextInputEditText notesInput,
                        @NonNull Tv2TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.authuiUserEditButtonEditPassword = authuiUserEditButtonEditPassword;
        this.formContainer = formContainer;
        this.authuiUserEditEditFirstName = authuiUserEditEditFirstName;
        this.authuiUserEditEditEmail = authuiUserEditEditEmail;
        this.authuiUserEditEditMobileNumber = authuiUserEditEditMobileNumber;
        this.authuiUserEditEditLastName = authuiUserEditEditLastName;
        this.authuiUserEditEditBirthday = authuiUserEditEditBirthday;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.otherRadio = otherRadio;
        this.genderGroup = genderGroup;
        this.headerText = headerText;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.footerContainer = footerContainer;
        this.notesInput = notesInput;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the edit-profile layout; attaches it to [parent] when asked. */
    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attachToRoot false so the inflater can build layout params from
        // parent, while attachToParent alone decides attachment.
        View root = inflater.inflate(R.layout.authui_fragment_user_edit, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because addView on null throws
            // NullPointerException.
            parent.addView(root);
        }
        // The root must be a FrameLayout or the cast throws ClassCastException. Each findViewById
        // result takes the type of the parameter it fills, so a view of another class also throws
        // here. Arguments follow constructor order; for example, the sixth argument,
        // authui_user_edit_birthday_container, becomes formContainer.
        return new FormBinding((FrameLayout) root,
                root.findViewById(R.id.authui_user_edit_consent_text),
                root.findViewById(R.id.authui_user_edit_button_cancel),
                root.findViewById(R.id.authui_user_edit_button_save),
                root.findViewById(R.id.authui_user_edit_button_edit_password),
                root.findViewById(R.id.authui_user_edit_birthday_container),
                root.findViewById(R.id.authui_user_edit_edit_first_name),
                root.findViewById(R.id.authui_user_edit_edit_email),
                root.findViewById(R.id.authui_user_edit_edit_mobile_number),
                root.findViewById(R.id.authui_user_edit_edit_last_name),
                root.findViewById(R.id.authui_user_edit_edit_birthday),
                root.findViewById(R.id.maleRadio),
                root.findViewById(R.id.femaleRadio),
                root.findViewById(R.id.otherRadio),
                root.findViewById(R.id.authui_user_edit_gender_group),
                root.findViewById(R.id.authui_user_edit_gender_header),
                root.findViewById(R.id.authui_user_edit_first_name_input),
                root.findViewById(R.id.authui_user_edit_email_input),
                root.findViewById(R.id.authui_user_edit_mobile_number_input),
                root.findViewById(R.id.authui_user_edit_last_name_input),
                root.findViewById(R.id.authui_user_edit_footer),
                root.findViewById(R.id.authui_user_edit_birthday_input),
                root.findViewById(R.id.authui_user_edit_footer_text));
    }
}
