/*
 * Serves as a function object with two behaviours chosen by kind. Kind 0 is a DisposableEffect
 * body: it registers a lifecycle observer that copies each event into the given MutableState. It
 * returns a LifecycleObserverDisposable, which removes that observer when the effect leaves. Any
 * other kind builds a new view state from the view model's current state for a loaded URL.
 */
package app.compose.lorvolix

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.pridato.tv2.R
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel
import app.velvelia.VelveLiaViewState

class EffectOrStateLambda(
    private val kind: Int,
    private val card: Any,
    private val argument: Any
    // Groups effect/state callbacks (kind 0: lifecycle observer; otherwise: live center state reducer)
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                val lifecycleOwner = card as LifecycleOwner
                val lifecycleState = argument as MutableState<Lifecycle.Event?>
                // Writes every event, so the state always holds the latest one, for example
                // ON_PAUSE after the owner pauses.
                val observer = LifecycleEventObserver { _, event ->
                    lifecycleState.value = event
                }

                lifecycleOwner.lifecycle.addObserver(observer)

                return LifecycleObserverDisposable(lifecycleOwner, observer)
            }

            else -> {
                val viewState = p1 as VelveLiaViewState
                val viewModel = card as VelveLiaViewModel
                val velveLiaViewState = viewModel.state
                // The toolbar check compares argument by equals against this URL after
                // withAppMode. Only an exact match sets the favourites title; any other value
                // gives a null title.
                val appModeFavUrl = viewModel.eventRepository.baseUrl() + "/livesport/favoritter"
                val appModeFavUrlWithAppMode = viewModel.urlBuilder.withAppMode(appModeFavUrl)

                return velveLiaViewState.copy(
                    idForPush = null,
                    toolbarTitle = if (argument == appModeFavUrlWithAppMode)
                        viewModel.applicationContext.getString(R.string.f_webview_mine_favoritter_header)
                    else null,
                    shouldShowRemindersOptions = false
                )
            }
        }
    }
}
