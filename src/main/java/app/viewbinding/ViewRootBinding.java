/*
 * Wraps a single View as a ViewBinding without looking up any children; getRoot returns that same
 * view.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRootBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public ViewRootBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
