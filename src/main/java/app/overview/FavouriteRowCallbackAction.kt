/*
 * Zero-argument action picked by kind: 0 passes the row's entity to its removeCallback, 1 returns
 * the PagerState's current page offset fraction, and any other kind invokes target as a function.
 */
package app.overview

import androidx.compose.foundation.pager.PagerState

// kind selects which of the actions this instance runs
class FavouriteRowCallbackAction(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val result: Any = when (kind) {
            0 -> {
                val row = target as ItemOverviewFavRow
                row.removeCallback.invoke(row.entity)
                Unit
            }
            1 -> (target as PagerState).currentPageOffsetFraction
            else -> {
                (target as () -> Unit).invoke()
                Unit
            }
        }
        return result
    }
}
