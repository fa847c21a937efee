/*
 * A tap-to-skip overlay for a player: each gesture action picks the skip amount, ripple and icons
 * from the configured setup, then plays the feedback on the left or right side and seeks the
 * controller. The seconds, icons and ripple flag are held in fields that each gesture overwrites
 * before use. Ripple feedback starts a coroutine job that fades both icons out after a pause, and
 * a newer tap cancels the pending job. The view starts gone and becomes visible on the first
 * gesture.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.pridato.tv2.R
import gesture.GestureAction
import gesture.GestureActionHandler
import gesture.SkipGestureSetup
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.tv2.android.lib.commontoolkit.extensions.ViewExtensions
import playback.GoalShowPlayer

/**
 * This View can display ripple effect and the animation of a player icon.
 */
class PlayerUIGestureControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val playbackController: GoalShowPlayer? = null,
    private val playerUIComponentSkipGestureSetup: SkipGestureSetup = SkipGestureSetup.Default
) : LinearLayout(context, attrs, defStyleAttr), GestureActionHandler {

    /**
     * Seeking uses this value, which stays 0 until a setup branch or a successful segment lookup
     * sets it.
     */
    private var skipSeconds: Int = 0
    private var leftIconRes: Int? = null
    private var rightIconRes: Int? = null
    private var skipJob: Job? = null
    private var rippleEnabled: Boolean = true

    init {
        visibility = View.GONE
        // Hides the overlay and its icons from accessibility services.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        // Inflates into this view the leftRipple, rightRipple, rewindButton and fastForwardButton
        // ids looked up below.
        ViewExtensions.inflateLayout(this, R.layout.surface_controls_layout, true)
    }

    /**
     * Can be used to display a ripple in the corresponding area IF there is a property for the action.
     */
    override fun onGestureAction(actionType: GestureAction) {
        // This class does not set the view back to gone.
        visibility = View.VISIBLE
        when (playerUIComponentSkipGestureSetup) {
            is SkipGestureSetup.WithoutRipple.FixedSkip -> {
                rippleEnabled = false
                skipSeconds = playerUIComponentSkipGestureSetup.skipSeconds
                leftIconRes = null
                rightIconRes = null
            }
            is SkipGestureSetup.WithoutRipple.DynamicSkip -> {
                rippleEnabled = false
                updateSkipSeconds()
                leftIconRes = null
                rightIconRes = null
            }
            is SkipGestureSetup.Custom -> {
                rippleEnabled = true
                skipSeconds = playerUIComponentSkipGestureSetup.skipSeconds
                leftIconRes = playerUIComponentSkipGestureSetup.leftIconRes
                rightIconRes = playerUIComponentSkipGestureSetup.rightIconRes
            }
            // Without a controller or segment metadata, this branch leaves seconds and icons at
            // their earlier values, so the first tap can seek by 0 with no icon.
            SkipGestureSetup.Default -> {
                rippleEnabled = true
                updateSkipSeconds()

                playbackController?.currentSegmentMetadata()?.let { segmentMetadata ->
                    val durationMillis = segmentMetadata.durationMillis()
                    // Icon choice matches updateSkipSeconds: a 5 minute segment (300,000 ms) is
                    // not under 180,000 but is under 600,000, so it gets the 15 second icons and a
                    // 15 second skip.
                    when {
                        durationMillis < SHORT_THRESHOLD_MILLIS -> {
                            leftIconRes = R.drawable.ic_player_10l_animation
                            rightIconRes = R.drawable.ic_player_10r_animation
                        }
                        durationMillis < LONG_THRESHOLD_MILLIS -> {
                            leftIconRes = R.drawable.ic_player_15l_animation
                            rightIconRes = R.drawable.ic_player_15r_animation
                        }
                        else -> {
                            leftIconRes = R.drawable.ic_player_30l_animation
                            rightIconRes = R.drawable.ic_player_30r_animation
                        }
                    }
                }
            }
        }
        when (actionType) {
            is GestureAction.SkipBackward -> {
                showRipple(actionType.event, findViewById(R.id.leftRipple))
                leftIconRes?.let { icon ->
                    playIconAnimation(findViewById(R.id.rewindButton), icon)
                }
                // A negative value seeks backwards: with 15 seconds this passes -15.
                playbackController?.seekBySeconds(-skipSeconds)
            }
            is GestureAction.SkipForward -> {
                showRipple(actionType.event, findViewById(R.id.rightRipple))
                rightIconRes?.let { icon ->
                    playIconAnimation(findViewById(R.id.fastForwardButton), icon)
                }
                playbackController?.seekBySeconds(skipSeconds)
            }
        }
    }

    private fun showRipple(
        event: MotionEvent?,
        layout: FrameLayout
    ) {
        // Both WithoutRipple setups skip all of this, including the delayed icon fade-out.
        if (rippleEnabled) {
            var isReflectionEventHandled = false
            val location = intArrayOf(0, 0)
            // The hotspot is set in layout coordinates, so the touch point's raw screen position
            // is offset by the layout's screen position: at x 100 a tap at rawX 250 gives 150.
            layout.getLocationOnScreen(location)
            if (event != null) {
                (layout.background as RippleDrawable)
                    .setHotspot(
                        event.rawX - location[0],
                        event.rawY - location[1]
                    )
                isReflectionEventHandled = true
            }

            // A missing event centres the ripple in the layout.
            if (!isReflectionEventHandled)
                (layout.background as RippleDrawable).setHotspot(
                    layout.width.toFloat() / 2,
                    layout.height.toFloat() / 2
                )

            // Setting pressed and then an empty state makes the RippleDrawable play one press
            // ripple; the casts above require the background to be a RippleDrawable.
            layout.background.setState(
                intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
            )
            layout.background.setState(kotlin.IntArray(0))
            // Cancelling the earlier job means rapid taps push the fade-out back, so icons stay
            // visible until 500 ms after the last tap.
            skipJob?.cancel(null)
            skipJob = CoroutineScope(Dispatchers.Main).launch {
                delay(500L)
                findViewById<ImageView>(R.id.rewindButton).animate().alpha(0f).setDuration(100L)
                findViewById<ImageView>(R.id.fastForwardButton).animate().alpha(0f).setDuration(100L)
            }
        }
    }

    /**
     * Keeps the current value if the controller or metadata is null; otherwise picks 10, 15 or 30
     * seconds by the same thresholds as the icons.
     */
    private fun updateSkipSeconds() {
        playbackController?.currentSegmentMetadata()?.let { segmentMetadata ->
            skipSeconds = when {
                segmentMetadata.durationMillis() < SHORT_THRESHOLD_MILLIS -> 10
                segmentMetadata.durationMillis() < LONG_THRESHOLD_MILLIS -> 15
                else -> 30
            }
        }
    }

    /**
     * Fades the icon in over 100 ms and starts it when it is an Animatable drawable; the fade-out
     * comes from the job in showRipple.
     */
    private fun playIconAnimation(view: ImageView, @DrawableRes icon: Int) {
        view.setImageResource(icon)
        view.animate().alpha(1f).setDuration(100)
        val drawable = view.drawable
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    companion object {
        @Deprecated("Gestures are being dropped to avoid weird behavior when tapping over the ads part")
        private val SHORT_THRESHOLD_MILLIS = TimeUnit.MINUTES.toMillis(3)

        @Deprecated("Gestures are being dropped to avoid weird behavior when tapping over the ads part")
        private val LONG_THRESHOLD_MILLIS = TimeUnit.MINUTES.toMillis(10)
    }
}
