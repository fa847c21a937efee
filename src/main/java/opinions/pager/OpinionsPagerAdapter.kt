/*
 * Feeds ViewPager2 pages from the OpinionsFragment's fragments list, so page count and order
 * follow that list.
 */
package opinions.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pridato.tv2.ui.opinions.OpinionsFragment

class OpinionsPagerAdapter(
    private val fragment: OpinionsFragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = fragment.fragments.size
    /**
     * Returns the stored instance rather than creating a new fragment.
     */
    override fun createFragment(position: Int) = fragment.fragments[position]
}
