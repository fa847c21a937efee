package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The button is itself the root, so getRoot returns the same MaterialButton object held in
 * rootView.
 */
public final class SingleButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    public SingleButtonBinding(@NonNull MaterialButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
