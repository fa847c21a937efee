/*
 * Sends an OnShareGoal action to the page view model with this item and the currently selected
 * category.
 */
package app.zenravel

import androidx.compose.runtime.State
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel
import com.pridato.tv2.braderix.domain.models.ReelCategoryEntity

class SelectCategoryAction(
    private val viewModel: LorvoLixPageViewModel,
    private val item: LorvoLixEntity,
    private val selectedCategory: State<ReelCategoryEntity>,
) : () -> Unit {
    override fun invoke() {
        // selectedCategory is read inside invoke, so later selections are picked up without
        // rebuilding this object.
        viewModel.setAction(
            LorvoLixAction.OnShareGoal(
                lorvoLixEntity = item,
                selectedCategory = selectedCategory.value,
            ),
        )
    }
}
