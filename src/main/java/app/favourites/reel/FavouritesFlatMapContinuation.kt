/*
 * Turns a feature state into a stream of booleans: when the feature is Enabled it forwards every
 * value of the repository's hasFavourites flow, and in any other state it emits a single false.
 */
package app.favourites.reel

import app.state.FeatureState
import app.usecases.FavouriteReelsUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FavouritesFlatMapContinuation(
    private val useCase: FavouriteReelsUseCase,
) {
    suspend fun invokeSuspend(collector: FlowCollector<Boolean>, upstream: FeatureState) {
        val flow = if (upstream is FeatureState.Enabled) {
            useCase.repository.hasFavourites()
        } else {
            flowOf(false)
        }
        collector.emitAll(flow)
    }
}
