package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout searchPanel;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * rootView and contentLayout are both ConstraintLayout and can be swapped without error.
     * AppCompatTextView is a TextView, so the titleText argument also fits emptyText, though not
     * the reverse.
     */
    public SearchBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText,
            @NonNull TextView emptyText,
            @NonNull LinearLayout searchPanel,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.searchPanel = searchPanel;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }

    /**
     * Returns the root ConstraintLayout, not contentLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
