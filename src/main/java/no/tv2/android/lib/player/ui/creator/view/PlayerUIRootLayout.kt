/*
 * Hosts the player UI as a root frame that turns key presses, touches and a player attachment into
 * visibility changes and child events. attach stores the attachment, starts the optional animator
 * and the events listener in the attachment's coroutine scope, then binds the visibility
 * coordinator and schedules an auto-hide. Key handling reads the listener's uiState and the
 * coordinator's visibility: while controls are hidden, left/right keys become seek events for
 * ChildUiEventReceiver children. Touches go through PlayerGestureListener, which either toggles
 * the UI or dispatches to children. Intercepted touches postpone hiding, and detaching from the
 * window releases the coordinator.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.core.view.forEach

import animation.VisibilityAnimator

import attachment.AttachmentHolder
import attachment.PlayerAttachment

import children.ChildUiEvent
import children.ChildUiEventReceiver
import children.UiAnimator

import events.PlayerUIEventsListener

import gestures.PlayerGestureListener

import input.InputHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import properties.PlayerUIProperties
import properties.VisibilityMode

import rootevents.RootUiEvent

import visibility.DefaultVisibilityCoordinator
import visibility.UiState
import visibility.VisibilityCoordinator

/**
 * Frame layout acting like a root and enabling views to animate together
 * on UI visibility changes.
 */
public class PlayerUIRootLayout @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    public val properties: PlayerUIProperties = PlayerUIProperties(),
) : FrameLayout(context, attrs, defStyleAttr), InputHandler, AttachmentHolder {

    public interface PlayerZoomListener {
        public fun onZoom(zoomIn: Boolean)
    }

    /**
     * The setter builds a ScaleGestureDetector only when a listener is set; setting null drops the
     * detector, so handleTouch then skips scale detection entirely.
     */
    public var playerZoomListener: PlayerZoomListener? = null
        set(value) {
            field = value
            scaleDetector = if (value != null) {
                ScaleGestureDetector(
                    context,
                    object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        override fun onScale(detector: ScaleGestureDetector?): Boolean {
                            // A scaleFactor above 1.5 reports zoom in and one below 0.8 reports
                            // zoom out; a value such as 1.2 reports nothing.
                            if (detector?.scaleFactor != null && detector.scaleFactor > 1.5f) {
                                playerZoomListener?.onZoom(true)
                            } else if (detector?.scaleFactor != null && detector.scaleFactor < 0.8f) {
                                playerZoomListener?.onZoom(false)
                            }
                            // The inherited onScale returns false, so the detector keeps
                            // accumulating from the gesture start; once a threshold is passed,
                            // each further scale event in the same pinch reports the zoom again.
                            return super.onScale(detector)
                        }
                    },
                )
            } else {
                null
            }
        }

    private var scaleDetector: ScaleGestureDetector? = null
    public val eventsListener: PlayerUIEventsListener by lazy { PlayerUIEventsListener(this) }
    public val visibilityCoordinator: VisibilityCoordinator by lazy { DefaultVisibilityCoordinator(this) }
    /**
     * Modes other than HIDE_ON_ADS and SHOW_ON_TAP get no animator, so attach launches no
     * animation coroutine for them.
     */
    private val uiAnimator: UiAnimator<View>? = when (properties.visibilityMode) {
        VisibilityMode.HIDE_ON_ADS -> VisibilityAnimator(visibilityCoordinator, 1)
        VisibilityMode.SHOW_ON_TAP -> VisibilityAnimator(visibilityCoordinator, 0)
        else -> null
    }
    /**
     * The first callback toggles the UI through the coordinator; the second forwards gesture
     * events to direct children via dispatchToChildren.
     */
    private val touchHandler = PlayerGestureListener(
        context,
        { visibilityCoordinator.toggleUI() },
        ::dispatchToChildren,
        properties.gestureConfig,
    )
    /**
     * Created lazily, so the detector only exists once handleTouch runs with handleGestures
     * enabled.
     */
    private val gestureDetector: GestureDetector by lazy { GestureDetector(context, touchHandler) }

    private var attachment: PlayerAttachment? = null
    /**
     * Tracked so attach and cancelAttachment can cancel the previous attachment's coroutines.
     */
    private var attachScope: CoroutineScope? = null

    /**
     * Every key returns false unless uiState is Active. Left/right seek only while controls are
     * hidden; when visible they return false so focus navigation can use them.
     */
    @CallSuper
    override fun onKeyEvent(event: KeyEvent): Boolean = if (eventsListener.uiState.value is UiState.Active) {
        when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_REWIND,
            KeyEvent.KEYCODE_BUTTON_L2,
            KeyEvent.KEYCODE_DPAD_LEFT,
            -> {
                if (!visibilityCoordinator.isVisible) {
                    dispatchToChildren(ChildUiEvent.SeekBackward())
                    true
                } else {
                    false
                }
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_BUTTON_R2,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            -> {
                if (!visibilityCoordinator.isVisible) {
                    dispatchToChildren(ChildUiEvent.SeekForward())
                    true
                } else {
                    false
                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            -> {
                // While hidden, center/enter records a user interaction, toggles the UI on and
                // starts the hide timer; when visible it returns false so the focused control gets
                // the press.
                if (!visibilityCoordinator.isVisible) {
                    attachment?.goalShowPlayer?.onUserInteraction()
                    visibilityCoordinator.toggleUI()
                    visibilityCoordinator.delayHideUI()
                    true
                } else {
                    false
                }
            }

            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_DOWN,
            -> {
                // Up/down toggle visibility and restart the hide timer whether the UI is shown or
                // not, and are always consumed.
                visibilityCoordinator.toggleUI()
                visibilityCoordinator.delayHideUI()
                true
            }

            else -> false
        }
    } else {
        false
    }

    /**
     * With handleGestures, the scale detector sees each event first and its result is ignored;
     * ACTION_UP always performs a click and reports handled, other actions return the gesture
     * detector's result. Without it, touches fall back to onTouchEvent.
     */
    @CallSuper
    override fun handleTouch(event: MotionEvent): Boolean =
        if (properties.handleGestures) {
            scaleDetector?.onTouchEvent(event)
            val handled = gestureDetector.onTouchEvent(event)
            if (event.action == MotionEvent.ACTION_UP) {
                super.performClick()
                true
            } else {
                handled
            }
        } else {
            onTouchEvent(event)
        }

    @CallSuper
    override fun cancelAttachment() {
        attachScope?.cancel()
        attachScope = null
    }

    /**
     * The previous scope is cancelled before the new one is stored, so an earlier animator and
     * observer stop before new ones start. Both are launched before bind, and delayHideUI then
     * starts the auto-hide countdown.
     */
    public fun attach(playerAttachment: PlayerAttachment) {
        attachment = playerAttachment
        attachScope?.cancel()
        attachScope = null

        val scope = playerAttachment.scope
        attachScope = scope
        uiAnimator?.also { animator ->
            scope.launch {
                animator.animate(this@PlayerUIRootLayout, playerAttachment.playerState)
            }
        }
        playerAttachment.scope.launch {
            eventsListener.observe(playerAttachment)
        }
        visibilityCoordinator.bind(this, eventsListener.uiState, playerAttachment)
        visibilityCoordinator.delayHideUI()
    }

    /**
     * Only direct children implementing ChildUiEventReceiver receive the event; receivers nested
     * deeper are not reached.
     */
    public fun dispatchToChildren(event: ChildUiEvent): Unit =
        forEach { if (it is ChildUiEventReceiver) it.onUiEvent(event) }

    @UiThread
    public fun handleEvent(rootUiEvent: RootUiEvent) {
        visibilityCoordinator.onRootUiEvent(rootUiEvent)
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        // The coordinator is released before the superclass detaches the view.
        visibilityCoordinator.release()
        super.onDetachedFromWindow()
    }

    @CallSuper
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch passing through the layout, including ones children consume, pushes back
        // auto-hide; the superclass result keeps interception unchanged.
        visibilityCoordinator.delayHideUI()
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Always reports true whatever the superclass returns.
     */
    override fun performClick(): Boolean = super.performClick().run { true }

    public class DefaultLayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height)

    public companion object
}
