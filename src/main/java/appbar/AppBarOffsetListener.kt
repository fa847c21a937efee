package appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns an app bar's offset changes into expanded / collapsed / in-between states, and reports
 * only the changes.
 */
abstract class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var current = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != current) {
            current = state
            onStateChanged(state)
        }
    }

    abstract fun onStateChanged(state: State)
}
