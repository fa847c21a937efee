// Stand-in for the floating-bubble view library (not served by the registry): one bubble drawn
// over other apps through the WindowManager. It can be dragged; dropping it on the close area at
// the bottom of the screen removes it and stops its service.
package com.evsalix.floatingbubbleview

import android.app.Service
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import bubblebuilder.BubbleData
import bubbleutil.BubbleBehavior
import kotlin.math.abs

class FloatingBubble(private val service: Service, private val data: BubbleData) :
    LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner {

    private val windowManager = service.getSystemService(WindowManager::class.java)
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateController = SavedStateRegistryController.create(this)
    private val store = ViewModelStore()
    private val touchSlop = ViewConfiguration.get(service).scaledTouchSlop

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val savedStateRegistry: SavedStateRegistry get() = savedStateController.savedStateRegistry
    override val viewModelStore: ViewModelStore get() = store

    private val params = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT,
    ).apply {
        gravity = Gravity.TOP or Gravity.START
        x = data.position.x
        y = data.position.y
    }

    private val root = MyBubbleLayout(service, null).apply {
        elevation = data.elevation
        (data.view ?: data.iconView)?.let { addView(it) }
    }

    var isShowing = false
        private set

    init {
        savedStateController.performRestore(null as Bundle?)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        root.setViewTreeLifecycleOwner(this)
        root.setViewTreeSavedStateRegistryOwner(this)
        root.setViewTreeViewModelStoreOwner(this)
        if (data.isDraggable) listenToDrags()
    }

    /** Puts the bubble on screen; nothing happens when it already is. */
    fun show() {
        if (isShowing) return
        windowManager.addView(root, params)
        isShowing = true
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    /** Takes the bubble off screen; nothing happens when it is not showing. */
    fun remove() {
        if (!isShowing) return
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        windowManager.removeView(root)
        isShowing = false
    }

    internal fun destroy() {
        remove()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        store.clear()
    }

    private fun listenToDrags() {
        var downX = 0f
        var downY = 0f
        var startX = 0
        var startY = 0
        var dragging = false
        root.ignoreChildEvent = { dragging }
        root.doOnTouchEvent = { event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startX = params.x
                    startY = params.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) dragging = true
                    if (dragging && isShowing) {
                        params.x = startX + dx.toInt()
                        params.y = startY + dy.toInt()
                        windowManager.updateViewLayout(root, params)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging && isOnCloseArea(event.rawX, event.rawY)) {
                        destroy()
                        service.stopSelf()
                    }
                    dragging = false
                }
            }
        }
    }

    /**
     * The close area is the bottom tenth of the screen: across its whole width for the dynamic
     * behaviour, around the centre for the fixed one.
     */
    private fun isOnCloseArea(x: Float, y: Float): Boolean {
        val metrics = service.resources.displayMetrics
        if (y < metrics.heightPixels * 0.9f) return false
        return data.behavior == BubbleBehavior.DYNAMIC_CLOSE_BUBBLE ||
            abs(x - metrics.widthPixels / 2f) < metrics.widthPixels * 0.15f
    }

}
