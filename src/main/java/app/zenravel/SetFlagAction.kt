/*
 * Sends a SetFlag intent with the inverse of the expanded flag captured at construction.
 */
package app.zenravel

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixIntent

class SetFlagAction(
    private val action: (LorvoLixIntent) -> Unit,
    private val expandedCard: Boolean,
) : () -> Unit {
    override fun invoke() {
        action(LorvoLixIntent.SetFlag(!expandedCard))
    }
}
