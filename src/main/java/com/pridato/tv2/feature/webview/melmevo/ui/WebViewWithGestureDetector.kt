/*
 * WebView that passes its touch drags and flings on to a Compose nested scroll dispatcher, so that
 * Compose scroll parents around it can react. Each touch event goes first to a GestureDetector,
 * whose listener reports scroll deltas and fling velocities to the dispatcher. The event then goes
 * to the WebView's own handling. Fling dispatches are suspend calls, so they run in coroutines
 * launched on the given scope.
 */
package com.pridato.tv2.feature.webview.melmevo.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WebViewWithGestureDetector(
    context: Context, private val scope: CoroutineScope,
    private val nestedScrollDispatcher: NestedScrollDispatcher
) : WebView(context, null, 0) {

    private val gestureDetector: GestureDetector = GestureDetector(context, CustomGestureListener())

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            gestureDetector.onTouchEvent(event)
        }

        // Each finger lift also sends a zero-velocity pre-fling, in addition to any fling the
        // detector reported for the same event.
        if (event?.action == MotionEvent.ACTION_UP) {
            scope.launch {
                nestedScrollDispatcher.dispatchPreFling(Velocity.Zero)
            }
        }
        // The WebView's own result decides whether the event is consumed, not the detector's.
        return super.onTouchEvent(event)
    }

    private inner class CustomGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            scope.launch {
                nestedScrollDispatcher.dispatchPreFling(Velocity(velocityX, velocityY))
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // GestureDetector distances are the previous position minus the current one, so they
            // are negated to give the drag delta: a finger moving 10px down gives distanceY -10
            // and an offset of (0, 10).
            val dispatchPreScroll = nestedScrollDispatcher.dispatchPreScroll(
                Offset(-distanceX, -distanceY), NestedScrollSource.Drag
            )

            // At scrollY 0 the WebView is counted as consuming nothing; otherwise the whole
            // vertical delta is counted as its own.
            val offset = if (this@WebViewWithGestureDetector.scrollY == 0) Offset.Zero else Offset(0f, -distanceY)

            // With scrollY 0, a delta of (0, 10) and a parent that pre-consumes (0, 4), this
            // reports (0, 4) consumed and (0, 6) available.
            nestedScrollDispatcher.dispatchPostScroll(
                consumed = dispatchPreScroll + offset,
                available = Offset(-distanceX, -distanceY) - dispatchPreScroll - offset,
                source = NestedScrollSource.Drag
            )

            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

}
