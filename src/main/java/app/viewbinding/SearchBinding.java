/*
 * Binds the search screen: inflate builds R.layout.fragment_search_favourites, bind looks up eight
 * children by id under the root, and the constructor stores them. The ids array, the views indexes
 * and the constructor parameters all share one order. Adding a view therefore means inserting its
 * id, its cast and its parameter at matching positions.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridato.tv2.R;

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

    /** The arrow left of the search field that leaves the search. */
    @NonNull
    public final ImageView backButton;

    public SearchBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText,
            @NonNull TextView emptyText,
            @NonNull LinearLayout searchPanel,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull SearchView searchView,
            @NonNull ImageView backButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.searchPanel = searchPanel;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.backButton = backButton;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root takes no layout parameters from a container and
        // is attached nowhere; bind receives the layout's own root.
        return bind(inflater.inflate(R.layout.fragment_search_favourites, null, false));
    }

    /** Looks the views up by id; a missing one throws with its resource name. */
    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // views[i] becomes constructor argument i + 2: views[0], from R.id.search_title_text, is
        // titleText, and views[7], from R.id.search_back_button, is backButton, the last argument.
        int[] ids = {R.id.search_title_text, R.id.search_empty_text, R.id.search_panel,
                R.id.search_content_layout, R.id.search_progress_bar, R.id.search_recycler_view,
                R.id.search_view, R.id.search_back_button};
        View[] views = new View[ids.length];
        // Lookup stops at the first id that findChildViewById cannot find under rootView, and
        // throws before any binding is built.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts must match each view's class and rootView must be a ConstraintLayout;
        // otherwise a ClassCastException is thrown here.
        return new SearchBinding((ConstraintLayout) rootView, (AppCompatTextView) views[0],
                (TextView) views[1], (LinearLayout) views[2], (ConstraintLayout) views[3],
                (ProgressBar) views[4], (RecyclerView) views[5], (SearchView) views[6],
                (ImageView) views[7]);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
