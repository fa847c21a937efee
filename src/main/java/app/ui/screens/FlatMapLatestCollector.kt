/*
 * Given the selected category, picks a paged stream from listPageStreamUseCase and forwards its
 * pages, converted by CategoryPageMapCollector, into the outer collector. Every branch reads page
 * size and prefetch from the same remote config. emitAll suspends until the chosen stream
 * completes.
 */
package app.ui.screens

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestCollector(
    private val viewModel: LorvoLixViewModel
) : suspend (FlowCollector<Any?>, ReelCategoryEntity) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, category: ReelCategoryEntity) {
        val query = category.query
        val remoteConfig = viewModel.listPageStreamUseCase.remoteConfig
        // A category with a query tries pagedFlow first; search is used when the query is null or
        // when pagedFlow returns null.
        val pagingFlow = if (query != null) {
            // A null result here becomes an empty string for pagedFlow, while the search fallback
            // receives the category's typeOfActions unchanged.
            val typeOfActions = G6.C_2.k0(category.typeOfActions) ?: ""
            viewModel.listPageStreamUseCase.pagedFlow(
                query = query,
                pageSize = remoteConfig.getPageSize(),
                typeOfActions = typeOfActions,
                isPrefetchEnabled = remoteConfig.isPrefetchEnabled()
            ) ?: viewModel.listPageStreamUseCase.search(
                pageSize = remoteConfig.getPageSize(),
                typeOfActions = category.typeOfActions,
                isPrefetchEnabled = remoteConfig.isPrefetchEnabled()
            )
        } else {
            viewModel.listPageStreamUseCase.search(
                pageSize = remoteConfig.getPageSize(),
                typeOfActions = category.typeOfActions,
                isPrefetchEnabled = remoteConfig.isPrefetchEnabled()
            )
        }
        collector.emitAll(object : Flow<Any?> {
            override suspend fun collect(collector: FlowCollector<Any?>) {
                pagingFlow.collect(CategoryPageMapCollector(collector))
            }
        })
    }
}
