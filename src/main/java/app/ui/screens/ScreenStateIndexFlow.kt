/*
 * A flow of selected category indices taken from a view-state flow; each collect call collects the
 * upstream anew.
 */
package app.ui.screens

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScreenStateIndexFlow(
    private val upstream: Flow<LorvoLixViewState>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ScreenStateIndexCollector(collector))
    }
}
