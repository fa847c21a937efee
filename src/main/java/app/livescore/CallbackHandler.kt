/*
 * Runs one of two callbacks chosen by kind, casting target and the argument without checks. Kind 0
 * takes a Boolean for a LivescoreBubbleService, and any other kind handles a back press for a
 * VelveLiaFragment.
 */
package app.livescore

import androidx.activity.OnBackPressedCallback
import com.pridato.tv2.feature.livescoreBubble.LivescoreBubbleService
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CallbackHandler(private val target: Any, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) { when (kind) {
        0 -> { val bubbleEnabled = it as Boolean
            val ref = target as LivescoreBubbleService
            if (bubbleEnabled == false) {
                // The started flag keeps repeated false values from launching more than one
                // two-hour stop timer.
                if (!ref.started) {
                    ref.started = true
                    val scope = CoroutineScope(Dispatchers.Main)
                    scope.launch {
                        delay(TimeUnit.HOURS.toMillis(2))
                        ref.stopSelf()
                        cancel()
                    }
                    // The scope is kept on the service so it can be reached there after launch.
                    ref.serviceScope = scope
                }
            } else { ref.stopSelf() } }
        else -> { val listener = it as OnBackPressedCallback
            val ref2 = target as VelveLiaFragment
            val nav = ref2.navigator
            // Web history is used up first; the stored date is checked only when the navigator is
            // at its root.
            if (nav.canGoBack()) { nav.goBack() }
            else { val storedDate = ref2.currentDate(); if (storedDate == null || storedDate == LocalDate.now().toString()) { if (listener.isEnabled) { listener.isEnabled = false; ref2.requireActivity().onBackPressed() } } else { ref2.openPage() } }
        }
    } }
}
