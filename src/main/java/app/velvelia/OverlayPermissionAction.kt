/*
 * Click handler for the livescore bubble. With overlay permission it logs the click and starts
 * LivescoreBubbleService for uiState.idForPush. Without it, it only raises the permission dialog
 * flag, which StartBubbleAction clears after starting the service.
 */
package app.velvelia

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.MutableState
import analytics.events.InteractionEvent
import com.pridato.tv2.feature.livescoreBubble.LivescoreBubbleService
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class OverlayPermissionAction(
    val context: Context,
    val showForegroundPermissionDialog: MutableState<Boolean>,
    val fragment: VelveLiaFragment,
    val uiState: VelveLiaViewState
) : Function0<Unit> {
    override fun invoke() {
        // Without overlay permission the dialog asking for it is shown instead
        if (Settings.canDrawOverlays(context)) {
            fragment.tracker.trackUserAction(InteractionEvent.LivescoreFloatingBubbleClicked)
            // Expects uiState.idForPush to be set whenever overlay permission is granted.
            LivescoreBubbleService.Starter.start(context, uiState.idForPush!!)
        } else {
            showForegroundPermissionDialog.value = true
        }
    }
}
