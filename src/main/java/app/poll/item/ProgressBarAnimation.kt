/*
 * Moves a ProgressBar between two integer progress values on each animation frame. The caller sets
 * the duration and starts it on a view.
 */
package app.poll.item

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class ProgressBarAnimation(
    private val progressBar: ProgressBar,
    private val fromProgress: Int,
    private val toProgress: Int)
    : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        // Going from 0 to 5 at interpolatedTime 0.5 gives 2.5, which toInt truncates to 2.
        val value = fromProgress + (toProgress - fromProgress) * interpolatedTime
        progressBar.progress = value.toInt()
    }
}
