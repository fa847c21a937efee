package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The root is the MaterialButton itself and there are no child references, so getRoot and rootView
 * agree.
 */
public final class ActionButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    public ActionButtonBinding(@NonNull MaterialButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
