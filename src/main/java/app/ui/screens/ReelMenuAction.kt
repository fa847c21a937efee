/*
 * Code 0 asks for the page after the state's currentPage, and any other code passes the stored
 * MenuItem on. Both go through one callback typed to take Any?, so the caller must supply a
 * function that accepts whichever kind it receives.
 */
package app.ui.screens

import com.pridato.tv2.domain.entities.moremenu.MenuItem
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction

class ReelMenuAction(
    private val type: Int,
    callback: Any?,
    private val argument: Any?,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    private val callback = callback as (Any?) -> Unit

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val state = argument as LorvoLixViewState
                callback(LorvoLixAction.ChangePage(state.currentPage + 1))
            }

            else -> {
                val menuItem = argument as MenuItem
                callback(menuItem)
            }
        }
        return Unit
    }
}
