package com.pridato.tv2.ui.modal

// Forwards the JS bridge events to the view model.
class InitJsBridgeCoroutine(private val viewModel: SportModalWebViewModel) {
    /**
     * Suspends as long as configFlow emits; cancel the calling coroutine to stop forwarding
     * events.
     */
    suspend fun run() {
        viewModel.eventRepository.events
                .collect(JsBridgeEventCollector(viewModel))
    }
}
