/*
 * Type 0 runs target as a callback and returns Unit; any other type reads the PagerState target's
 * currentPageOffsetFraction.
 */
package app.livematch

import androidx.compose.foundation.pager.PagerState

class DialogCallbackAction(val target: Any, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                (target as () -> Unit).invoke()
                Unit
            }
            else -> (target as PagerState).currentPageOffsetFraction
        }
    }
}
