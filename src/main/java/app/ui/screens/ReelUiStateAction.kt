/*
 * Sends ChangePage with the captured state's currentPage unchanged, unlike the previous-page
 * action, which subtracts one.
 */
package app.ui.screens

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixActionHandler

class ReelUiStateAction(
    action: LorvoLixActionHandler,
    private val uiState: LorvoLixViewState,
) : () -> Any {
    private val action: (LorvoLixAction) -> Unit = action

    override fun invoke(): Any {
        action(LorvoLixAction.ChangePage(uiState.currentPage))
        return Unit
    }
}
