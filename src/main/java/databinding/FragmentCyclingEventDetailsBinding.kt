/*
 * Gives typed access to the stage screen's views, which its caller finds and passes in; nothing
 * here inflates a layout or looks a view up.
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
 * The binding of one cycling stage's screen (layout fragment_cycling_event_details).
 */
class FragmentCyclingEventDetailsBinding(
    private val rootView: ConstraintLayout,
    val appbar: AppBarLayout,
    val loadingContainer: FrameLayout,
    val tabLayout: TabLayout,
    val titleEventName: TextView,
    val toolbar: MaterialToolbar,
    val viewpager: ViewPager,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout root under the View type that ViewBinding declares.
     */
    override fun getRoot(): View = rootView
}
