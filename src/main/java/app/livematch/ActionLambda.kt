/*
 * Bundles four unrelated no-argument actions behind one callable type: kind 0 formats a match's
 * kickoff label, 1 reports whether the fragment from findNavHostChildFragment is a resumed
 * ChatFragment, 2 flips a boolean state, and any other kind reads a web view's loading state. The
 * target must match the kind, or its cast throws ClassCastException.
 */
package app.livematch

import androidx.compose.runtime.MutableState
import app.ui3.findNavHostChildFragment
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import com.pridato.tv2.ui.chat.ChatFragment
import com.pridato.tv2.ui.main.MainActivity
import java.time.Duration
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// Shared no-argument callback; kind selects the action performed on target.
class ActionLambda(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Countdown to kickoff (mm:ss) within the last hour, otherwise the local kickoff time.
            val data = target as LiveMatchEntity
            val now = ZonedDateTime.now()
            // startTime is read as UTC and converted to the device zone, so the HH:mm fallback
            // shows local time.
            val start = data.startTime.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
            val duration = Duration.between(now, start)
            if (!duration.isNegative && !duration.isZero) {
                if (duration.toHours() < 1L) {
                    // Under an hour the minutes part is the full minute count, so 45m 7s left
                    // gives "45:07".
                    String.format("%02d:%02d", duration.toMinutesPart(), duration.toSecondsPart())
                } else {
                    start.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
                }
            } else {
                "--:--"
            }
        }
        1 -> {
            val activity = target as MainActivity
            val fragment = findNavHostChildFragment(activity.supportFragmentManager)
            fragment is ChatFragment && fragment.isResumed
        }
        2 -> {
            val state = target as MutableState<Boolean>
            // Each call inverts the value, so two calls restore it.
            state.value = !state.value
            Unit
        }
        else -> (target as VelveLiaFragment).webViewState.loadingState.value
    }
}
