/*
 * Rebuilds either MatchMinute (kind 0) or RowTagIndicator (any other kind) from the stored target
 * and changed mask. The target must have the type that its kind expects.
 */
package app.livematch

import androidx.compose.material.SelectableChipColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.components.RowTagIndicator
import com.pridato.tv2.network.domain.entity.LiveMatchEntity

// Restart scope shared by several composables; kind selects which one is recomposed.
class CardLambda(
    val target: Any?,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // Setting bit 0 makes the recomposed call run rather than skip.
            0 -> MatchMinute(target as LiveMatchEntity, composer, updateChangedFlags(changed or 1))
            else -> RowTagIndicator(target as SelectableChipColors, composer, updateChangedFlags(changed or 1))
        }
    }
}
