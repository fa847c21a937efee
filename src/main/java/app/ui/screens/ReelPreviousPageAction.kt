/*
 * Requests the page before the state's currentPage; with currentPage 0 it sends ChangePage(-1),
 * since no bound check is made here.
 */
package app.ui.screens

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixActionHandler

class ReelPreviousPageAction(
    action: LorvoLixActionHandler,
    private val state: LorvoLixViewState,
) : () -> Any {
    private val action: (LorvoLixAction) -> Unit = action

    override fun invoke(): Any {
        action(LorvoLixAction.ChangePage(state.currentPage - 1))
        return Unit
    }
}
