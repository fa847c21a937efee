package app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

class BitmapTarget(
    val placeholder: Painter,
    val imageState: MutableState<Painter>,
) : e0.c<Bitmap>() {

    /**
     * Each loaded bitmap replaces the painter, so readers of imageState recompose.
     */
    override fun c(resource: Bitmap) {
        val painter = BitmapPainter(resource.asImageBitmap())
        imageState.value = painter
    }

    /**
     * On failure the placeholder replaces any bitmap shown earlier.
     */
    override fun f(errorDrawable: Drawable?) {
        imageState.value = placeholder
    }
}
