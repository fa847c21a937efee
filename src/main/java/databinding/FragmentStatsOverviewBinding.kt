/*
 * Holds the statistics overview's views as typed fields supplied by its caller; nothing here
 * inflates or finds them.
 */
package databinding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.viewbinding.ViewBinding

/**
 * The binding of the statistics overview (layout fragment_stats_overview).
 */
class FragmentStatsOverviewBinding(
    private val rootView: CoordinatorLayout,
    val fabManageLeagues: FloatingActionButton,
    val loadingProgressBar: ContentLoadingProgressBar,
    val statsOverview: RecyclerView,
) : ViewBinding {
    /**
     * Hands back the CoordinatorLayout root, typed as View for ViewBinding.
     */
    override fun getRoot(): View = rootView
}
