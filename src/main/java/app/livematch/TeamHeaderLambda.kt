/*
 * Replays TeamHeader with the captured image URL, name and changed mask, setting bit 0 so
 * recomposition is forced.
 */
package app.livematch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restart scope for TeamHeader.
class TeamHeaderLambda(val imageUrl: String, val name: String, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        TeamHeader(imageUrl, name, composer, updateChangedFlags(changed or 1))
    }
}
