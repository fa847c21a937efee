package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class RecyclerToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    /** The polls screen's name for the frame that covers the list while it loads (contentFrame). */
    @NonNull
    public final FrameLayout loading;

    /**
     * recyclerView precedes toolbar here, the reverse of the field order. The types differ, so a
     * swap fails to compile. Only references are kept; nothing is inflated.
     */
    public RecyclerToolbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout contentFrame,
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.loading = contentFrame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
