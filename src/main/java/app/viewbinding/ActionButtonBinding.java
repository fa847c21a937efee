/*
 * Binds a layout whose whole tree is one MaterialButton: rootView and button hold that same
 * object, and getRoot hands it back as a plain View.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActionButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    /** The same MaterialButton as rootView, under the name the favourite buttons read. */
    @NonNull
    public final MaterialButton button;

    public ActionButtonBinding(@NonNull MaterialButton rootView) {
        this.rootView = rootView;
        this.button = rootView;
    }

    @NonNull
    public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, inflate returns the layout's own root,
        // which the next line casts; a root that is not a MaterialButton throws ClassCastException
        // there.
        View rootView = inflater.inflate(2131558770, null, false);
        return new ActionButtonBinding((MaterialButton) rootView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
