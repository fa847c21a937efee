/*
 * View binding for a CoordinatorLayout screen with a draggable app bar, a collapsing toolbar, a
 * toolbar, a header image and title, a ComposeView and a FrameLayout content area. All of them are
 * passed into the constructor and exposed as fields, and getRoot returns the CoordinatorLayout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pridato.tv2.common.utils.views.DraggableAppBarLayout;

public final class CoordinatorBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Typed as the project's DraggableAppBarLayout rather than a plain app bar.
     */
    @NonNull
    public final DraggableAppBarLayout appBar;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * Callers must pass the views in this order: root, app bar, image, title, collapsing toolbar,
     * content container, compose view, fragment container, toolbar, content frame.
     */
    public CoordinatorBinding(@NonNull CoordinatorLayout rootView,
            @NonNull DraggableAppBarLayout appBar, @NonNull ImageView image,
            @NonNull TextView title,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ConstraintLayout contentContainer, @NonNull ComposeView composeView,
            @NonNull FragmentContainerView nested, @NonNull Toolbar toolbar,
            @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.image = image;
        this.title = title;
        this.collapsingToolbar = collapsingToolbar;
        this.composeView = composeView;
        this.toolbar = toolbar;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
