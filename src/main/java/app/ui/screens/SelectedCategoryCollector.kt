/*
 * Resolves each emitted index to a category through the view model and forwards it; any index for
 * which getCategoryAt returns null is skipped without error.
 */
package app.ui.screens

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class SelectedCategoryCollector(
    private val downstream: FlowCollector<ReelCategoryEntity>,
    private val viewModel: LorvoLixViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.getCategoryAt(value)?.let { downstream.emit(it) }
    }
}
