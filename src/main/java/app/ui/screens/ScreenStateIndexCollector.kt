/*
 * Forwards only the selectedCategoryIndex of each view state, so downstream receives a stream of
 * indices.
 */
package app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

class ScreenStateIndexCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<LorvoLixViewState> {
    override suspend fun emit(value: LorvoLixViewState) {
        downstream.emit(value.selectedCategoryIndex)
    }
}
