package app.jalnobex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexFragment

/**
 * Suspends until the lifecycle is destroyed, so launch it in its own coroutine.
 */
internal suspend fun JalnoBexFragment.velveLiaHelper() {
    // restarts the collection each time the fragment reaches RESUMED and cancels it when it falls below
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        VelveLiaFlowCoroutine()
    }
}
