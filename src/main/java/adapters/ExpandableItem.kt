package adapters

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A [LeagueItem] that folds its content open and shut: a tap on its toggle view goes to the
 * adapter's expandListener with the state asked for.
 */
interface ExpandableItem {
    val isExpanded: Boolean

    fun expandToggle(binding: ViewBinding): View
}
