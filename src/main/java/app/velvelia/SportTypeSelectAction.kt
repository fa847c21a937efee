/*
 * Handles a sport-type pick. A type different from uiState.selectedSportType disables the selector
 * and sends SelectSportType to the view model. Picking the current type does nothing and leaves
 * the selector as it was.
 */
package app.velvelia

import androidx.compose.runtime.MutableState
import com.pridato.tv2.domain.entities.favourite.SportType
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaAction
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class SportTypeSelectAction(
    val uiState: VelveLiaViewState,
    val sportSelectorEnabled: MutableState<Boolean>,
    val fragment: VelveLiaFragment
) : Function1<SportType, Unit> {
    override fun invoke(type: SportType) {
        if (uiState.selectedSportType != type) {
            sportSelectorEnabled.value = false
            fragment.viewModel.setAction(VelveLiaAction.SelectSportType(type))
        }
    }
}
