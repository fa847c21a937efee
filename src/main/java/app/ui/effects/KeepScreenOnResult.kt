package app.ui.effects

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/**
 * Ends a keep-screen-on effect: when the effect leaves composition, the window may turn the
 * screen off again. A null window (no activity was found) has nothing to clear.
 */
class KeepScreenOnResult(private val window: Window?) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
