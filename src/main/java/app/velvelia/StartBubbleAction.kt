/*
 * Logs the permission-open click, starts LivescoreBubbleService for uiState.idForPush and closes
 * the dialog that OverlayPermissionAction opens when overlay permission is missing. Unlike that
 * action, it does not check Settings.canDrawOverlays first.
 */
package app.velvelia

import android.content.Context
import androidx.compose.runtime.MutableState
import analytics.events.InteractionEvent
import com.pridato.tv2.feature.livescoreBubble.LivescoreBubbleService
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class StartBubbleAction(
    val context: Context,
    val showForegroundPermissionDialog: MutableState<Boolean>,
    val fragment: VelveLiaFragment,
    val uiState: VelveLiaViewState
) : Function0<Unit> {
    override fun invoke() {
        fragment.tracker.trackUserAction(InteractionEvent.LivescoreFloatingBubbleOpenPermissionClicked)
        LivescoreBubbleService.Starter.start(context, uiState.idForPush!!)
        showForegroundPermissionDialog.value = false
    }
}
