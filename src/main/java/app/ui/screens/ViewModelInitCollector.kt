/*
 * Runs for each PagingData value and only sets the view model's isLoading flag to false; the page
 * contents are not read.
 */
package app.ui.screens

import androidx.paging.PagingData
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixViewModel

class ViewModelInitCollector(
    private val viewModel: LorvoLixViewModel
) : suspend (PagingData<Any>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<Any>) {
        viewModel.updateState { copy(isLoading = false) }
    }
}
