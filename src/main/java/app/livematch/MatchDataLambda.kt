/*
 * Re-invokes FinishedMatch with the captured match and changed mask, setting bit 0 so the restart
 * runs instead of skipping.
 */
package app.livematch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pridato.tv2.network.domain.entity.LiveMatchEntity

// Restart scope for FinishedMatch.
class MatchDataLambda(val data: LiveMatchEntity, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        FinishedMatch(data, composer, updateChangedFlags(changed or 1))
    }
}
