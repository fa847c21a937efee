/*
 * Holds a Toolbar inside a FrameLayout root and returns the root from getRoot; it is built only
 * through its constructor, with the root passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout rootView;

    public ToolbarLayoutBinding(@NonNull FrameLayout rootView,
                                 @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
