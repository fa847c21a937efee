package app.terms

import app.sumo.api.DisposableViewModel
import g7.a0_2

/**
 * Subclasses must implement all four members and get their lifecycle from DisposableViewModel.
 */
abstract class TermsUpdateController : DisposableViewModel() {
    abstract fun onDismiss()
    abstract fun showTermsUpdate(metadata: TermsUpdateMetadata)
    abstract fun onContinue()
    abstract fun getViewState(): a0_2
}
