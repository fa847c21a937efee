package app.zalrodex

import r2.ScreenState
import com.pridato.tv2.feature.lorvolix.ui.videopager.ReelSource

/**
 * Holds the relevant state flags used by the view to render the content.
 */
data class VideoPagerViewState(
    val reelsType: ReelSource?,
    val selectedIndex: Int
) : ScreenState
