/*
 * Emits one share navigation event through the view model's event emitter and changes no state.
 */
package app.velvelia

import app.host.NavigationEvent
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel

internal class SelectSportTypeCoroutine(private val viewModel: VelveLiaViewModel) {

    suspend operator fun invoke() {
        viewModel.eventEmitter.emit(NavigationEvent.Share)
    }
}
