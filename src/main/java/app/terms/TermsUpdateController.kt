/*
 * Contract for a terms-update view model: show the update from metadata, handle continue or
 * dismiss, and expose the view state as a Flow.
 */
package app.terms

import app.sumo.api.DisposableViewModel
import app.viewstate.ViewState
import kotlinx.coroutines.flow.Flow

abstract class TermsUpdateController : DisposableViewModel() {
    abstract fun onDismiss()
    abstract fun showTermsUpdate(metadata: TermsUpdateMetadata)
    abstract fun onContinue()
    abstract val viewState: Flow<ViewState>
}
