/*
 * Emits one back-navigation event through the view model's event emitter, suspending as long as
 * that emit does, and changes no state.
 */
package app.velvelia

import app.host.NavigationEvent
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel

internal class HandleUrlInterceptionCoroutine(private val viewModel: VelveLiaViewModel) {

    suspend operator fun invoke() {
        viewModel.eventEmitter.emit(event = NavigationEvent.Back)
    }
}
