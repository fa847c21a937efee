/*
 * Replays MatchSummary with the captured match and flag. defaults is passed through unchanged, so
 * parameters left at their defaults keep them on restart.
 */
package app.livematch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pridato.tv2.network.domain.entity.LiveMatchEntity

// Restart scope for MatchSummary, including its default-argument mask.
class MatchToggleLambda(
    val data: LiveMatchEntity,
    val flag: Boolean,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 forces recomposition.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        MatchSummary(data, flag, composer, updateChangedFlags, defaults)
    }
}
