/*
 * Binds a list screen: a ConstraintLayout root with a toolbar, a title, a
 * ContentLoadingProgressBar, a RecyclerView and a nested StateButtonBinding, whose action button
 * and inner layout are reached through stateBinding.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListWithToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final StateButtonBinding stateBinding;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Arguments run title, nested binding, progress bar, list and toolbar, unlike the field order.
     * Each has its own type, so a misplaced argument is caught at compile time.
     */
    public ListWithToolbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText,
            @NonNull StateButtonBinding stateBinding,
            @NonNull ContentLoadingProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.stateBinding = stateBinding;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
