/*
 * Binds a layout whose whole tree is one MaterialButton, kept in both rootView and button so
 * either name reaches the same view; getRoot returns it.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class SingleButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    /** The same MaterialButton as rootView, under the name the favourite buttons read. */
    @NonNull
    public final MaterialButton button;

    public SingleButtonBinding(@NonNull MaterialButton rootView) {
        this.rootView = rootView;
        this.button = rootView;
    }

    @NonNull
    public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false makes inflate return the layout's own root; the
        // cast below throws ClassCastException if that root is not a MaterialButton.
        View rootView = inflater.inflate(2131558769, null, false);
        return new SingleButtonBinding((MaterialButton) rootView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
