/*
 * Binds the change-password layout's views. inflate inflates the layout, optionally adds it to
 * parent, looks up six children by id and passes them with the root to the constructor, whose
 * parameter order is the only link between an id and a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import com.pridato.tv2.R;

/**
 * The change-password screen's views (layout fragment_authui_password_edit).
 */
public final class TextInputButtonsBinding implements ViewBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    /**
     * Filled from id authui_password_edit_layout_password_old.
     */
    @NonNull
    public final TextInputLayout authuiPasswordEditLayoutPasswordOld;
    /**
     * Filled from id authui_password_edit_layout_password_new.
     */
    @NonNull
    public final TextInputLayout authuiPasswordEditLayoutPasswordNew;
    /**
     * Filled from id authui_password_edit_progress.
     */
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final Button authuiPasswordEditForgotPasswordButton;
    @NonNull
    public final FrameLayout rootView;

    /**
     * Three Buttons and two TextInputLayouts share types, so swapped arguments still compile;
     * parameter order is cancel, confirm, forgot-password, then the old and new password layouts.
     */
    public TextInputButtonsBinding(@NonNull FrameLayout rootView,
                                    @NonNull Button cancelButton,
                                    @NonNull Button confirmButton,
                                    @NonNull Button authuiPasswordEditForgotPasswordButton,
                                    @NonNull TextInputLayout authuiPasswordEditLayoutPasswordOld,
                                    @NonNull TextInputLayout authuiPasswordEditLayoutPasswordNew,
                                    @NonNull ContentLoadingProgressBar progressBar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.authuiPasswordEditForgotPasswordButton = authuiPasswordEditForgotPasswordButton;
        this.authuiPasswordEditLayoutPasswordOld = authuiPasswordEditLayoutPasswordOld;
        this.authuiPasswordEditLayoutPasswordNew = authuiPasswordEditLayoutPasswordNew;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the change-password layout; attaches it to [parent] when asked. */
    @NonNull
    public static TextInputButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given with attachToRoot false so the inflater can build layout params from it,
        // while attachToParent alone decides attachment.
        View root = inflater.inflate(R.layout.fragment_authui_password_edit, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because addView on null throws
            // NullPointerException.
            parent.addView(root);
        }
        // The root must be a FrameLayout or the cast throws ClassCastException. Each findViewById
        // result takes its parameter's type, so a view of another class throws too. The lookups
        // follow constructor order; for example, the third,
        // authui_password_edit_forgot_password_button, becomes
        // authuiPasswordEditForgotPasswordButton.
        return new TextInputButtonsBinding((FrameLayout) root,
                root.findViewById(R.id.authui_password_edit_button_cancel),
                root.findViewById(R.id.authui_password_edit_button_confirm),
                root.findViewById(R.id.authui_password_edit_forgot_password_button),
                root.findViewById(R.id.authui_password_edit_layout_password_old),
                root.findViewById(R.id.authui_password_edit_layout_password_new),
                root.findViewById(R.id.authui_password_edit_progress));
    }
}
