/*
 * Replays ScoreText with the captured match, flag and changed mask when Compose restarts the
 * scope.
 */
package app.livematch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pridato.tv2.network.domain.entity.LiveMatchEntity

// Restart scope for ScoreText.
class MatchStateLambda(
    val data: LiveMatchEntity,
    val flag: Boolean,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Setting bit 0 makes ScoreText recompose instead of skipping.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        ScoreText(data, flag, composer, updateChangedFlags)
    }
}
