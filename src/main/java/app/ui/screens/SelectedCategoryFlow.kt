/*
 * Chains ScreenStateIndexFlow and SelectedCategoryCollector. Collecting it reads the view states,
 * takes each selected index and emits the matching category, skipping indices that have none.
 */
package app.ui.screens

import com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedCategoryFlow(
    private val upstream: ScreenStateIndexFlow,
    private val viewModel: LorvoLixViewModel
) : Flow<ReelCategoryEntity> {
    override suspend fun collect(collector: FlowCollector<ReelCategoryEntity>) {
        upstream.collect(SelectedCategoryCollector(collector, viewModel))
    }
}
