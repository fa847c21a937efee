/*
 * Lets UI code pass actions to the view model's onAction as a plain function.
 */
package com.pridato.tv2.feature.lorvolix.ui

class LorvoLixAction(private val viewModel: LorvoLixViewModel) : (LorvoLixUiAction) -> Unit {
    override fun invoke(action: LorvoLixUiAction) {
        viewModel.onAction(action)
    }
}
