/*
 * Fades the snackbar content in and out by alpha, setting the start value first so each animation
 * begins fully hidden or fully shown. The delay and duration passed in are not used; each fade
 * takes 500 ms with no delay.
 */
package app.obbetra

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.ContentViewCallback

class SnackbarContentCallback(private val content: View) : ContentViewCallback {
    override fun animateContentIn(delay: Int, duration: Int) {
        content.alpha = 0f
        ViewCompat.animate(content).alpha(1f).setDuration(500)
            .setStartDelay(0)
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        content.alpha = 1f
        ViewCompat.animate(content).alpha(0f).setDuration(500)
            .setStartDelay(0)
    }
}
