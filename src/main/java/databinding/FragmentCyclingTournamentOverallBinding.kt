/*
 * Holds the tour screen's app bar, title, loading cover, tab strip and pager as typed fields; the
 * caller supplies every view, since nothing here inflates or searches a layout.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/**
 * The binding of a cycling tour's screen (layout fragment_cycling_tournament_overall).
 */
class FragmentCyclingTournamentOverallBinding(
    private val rootView: ConstraintLayout,
    val appbar: AppBarLayout,
    val eventName: TextView,
    val loading: FrameLayout,
    val tabs: TabLayout,
    val toolbar: MaterialToolbar,
    val viewPager: ViewPager,
) : ViewBinding {
    /**
     * Exposes the root ConstraintLayout under ViewBinding's View type.
     */
    override fun getRoot(): View = rootView
}
