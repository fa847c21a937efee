/*
 * A callback that receives a ready Drawable, marked for the main thread, with a no-op default.
 */
package app.drawable

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface DrawableCallback {
    @MainThread
    fun onDrawableReady(drawable: Drawable) = Unit
}
