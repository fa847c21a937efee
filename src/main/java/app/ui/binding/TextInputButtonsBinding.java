package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Only a constructor is offered, so the caller must find every view itself before building this.
 */
public final class TextInputButtonsBinding implements ViewBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final FrameLayout rootView;

    /**
     * Three Buttons and two TextInputLayouts share types, so swapped arguments still compile;
     * parameter order is cancel, confirm, reset, then email and password layouts.
     */
    public TextInputButtonsBinding(@NonNull FrameLayout rootView,
                                    @NonNull Button cancelButton,
                                    @NonNull Button confirmButton,
                                    @NonNull Button resetButton,
                                    @NonNull TextInputLayout emailLayout,
                                    @NonNull TextInputLayout passwordLayout,
                                    @NonNull ContentLoadingProgressBar progressBar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.resetButton = resetButton;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
