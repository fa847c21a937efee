package app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(
    val placeholder: Painter?,
    val imageState: MutableState<Painter?>,
) : CustomTarget<Bitmap>() {

    /**
     * Each loaded bitmap replaces the painter, so readers of imageState recompose.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val painter = BitmapPainter(resource.asImageBitmap())
        imageState.value = painter
    }

    /**
     * On failure the placeholder replaces any bitmap shown earlier.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageState.value = placeholder
    }

    /**
     * Glide takes the bitmap back when the request is cleared, so it must not be drawn any more:
     * the placeholder replaces it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        imageState.value = this.placeholder
    }
}
