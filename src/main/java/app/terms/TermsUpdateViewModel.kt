package app.terms

import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.profile.handler.ProfileHandler
import app.viewstate.ViewState
import app.viewstate.ViewStateContent
import auth.model.TermsUpdateType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The terms screen: [onContinue] loads the terms text of the type set by [showTermsUpdate] and
 * shows it; [onDismiss] (the accept button) posts the acceptance and ends the step. A failure
 * gives up the step (Pending). Each state reaches the screen once, in order.
 */
class TermsUpdateViewModel(
    private val profileHandler: ProfileHandler,
    private val analytics: Analytics?,
) : TermsUpdateController() {

    private val states = Channel<ViewState>(Channel.BUFFERED)

    override val viewState: Flow<ViewState> = states.receiveAsFlow()

    private var termsType: TermsUpdateType = TermsUpdateType.Play

    override fun showTermsUpdate(metadata: TermsUpdateMetadata) {
        termsType = metadata.termsUpdateType
    }

    override fun onContinue() {
        viewModelScope.launch {
            try {
                val html = profileHandler.loadTerms(termsType)
                states.send(ViewState(ViewStateContent.HtmlContent(html)))
                states.send(ViewState(ViewStateContent.Loaded))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                states.send(ViewState(ViewStateContent.Pending))
            }
        }
    }

    override fun onDismiss() {
        viewModelScope.launch {
            try {
                profileHandler.acceptTerms(termsType)
                states.send(ViewState(ViewStateContent.Cancelled))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                states.send(ViewState(ViewStateContent.Pending))
            }
        }
    }
}
