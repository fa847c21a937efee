/*
 * Wraps the view model as a callback that forwards each action to setAction.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

class ActionDispatcher(private val viewModel: VelveLiaViewModel) : (VelveLiaAction) -> Unit {
    override fun invoke(action: VelveLiaAction) {
        viewModel.setAction(action)
    }
}
