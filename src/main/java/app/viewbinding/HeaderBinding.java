/*
 * Gives typed access to a header layout under a ConstraintLayout: a toolbar, a title, two images,
 * an action panel, a ComposeView and a nested ItemButtonBinding. Holding that binding rather than
 * only its root lets callers reach its button and panels directly.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ComposeView composeView;

    /**
     * Reach the nested layout's views through this field, for example itemBinding.actionButton;
     * itemBinding.getRoot() returns that nested layout's own root.
     */
    @NonNull
    public final ItemButtonBinding itemBinding;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final LinearLayoutCompat actionPanel;

    /**
     * Argument order differs from field order: iconImage (second) and avatarImage (fifth) are both
     * AppCompatImageView, so passing them swapped compiles and puts each image in the other's
     * field.
     */
    public HeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconImage,
            @NonNull LinearLayoutCompat actionPanel,
            @NonNull ItemButtonBinding itemBinding,
            @NonNull AppCompatImageView avatarImage,
            @NonNull MaterialToolbar toolbar,
            @NonNull AppCompatTextView titleText,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.actionPanel = actionPanel;
        this.itemBinding = itemBinding;
        this.avatarImage = avatarImage;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
