package s2

import com.pridato.tv2.ui.live.league.LeagueFragment

/** Opens the league screen's tab [index], when its view is still there and has that tab. */
internal class ScrollRunnable(private val fragment: LeagueFragment, private val index: Int) : Runnable {
    override fun run() {
        if (!fragment.hasBinding()) return
        val pager = fragment.binding.viewPager
        if (index in 0 until (pager.adapter?.count ?: 0)) pager.currentItem = index
    }
}
