/*
 * Builds the reel categories from the remote config and stores them in the view model's state.
 * isLoading is set to true first and back to false last. Entries with an empty title are dropped,
 * and the stored list is replaced only when at least one entry remains.
 */
package app.ui.screens

import app.logging.Timber
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class CategoriesLoadCollector(
    private val viewModel: LorvoLixViewModel
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        viewModel.updateState { copy(isLoading = true) }
        val remoteConfig = viewModel.getTypeOfActions.remoteConfig
        // If mapping throws, the error is logged and the result is an empty list, so the
        // categories already in state stay as they were.
        val categories = try {
            remoteConfig.reelCategories.map {
                ReelCategoryEntity(
                    it.translatedName,
                    it.typeOfActions,
                    it.categoryIds,
                    it.query
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }.filter { it.title.isNotEmpty() }

        categories.takeIf { it.isNotEmpty() }?.also {
            viewModel.updateState { copy(categories = it) }
        }

        viewModel.updateState { copy(isLoading = false) }
    }
}
