/*
 * Loads an icon from a url through Coil's shared image loader and draws it, or the placeholder, or
 * an empty box. produceState starts at null and reruns its loader whenever imageUrl changes, so
 * the placeholder shows until a drawable arrives.
 */
package app.ui.image

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * An icon loaded from [imageUrl] (Coil). [placeholder] shows while it loads, when it fails and
 * when there is no url; with no placeholder the space stays empty.
 */
@Composable
fun AsyncIconImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val context = LocalContext.current
    // Keyed on imageUrl: a new url cancels the running load and starts another.
    val loaded: Drawable? by produceState<Drawable?>(initialValue = null, imageUrl) {
        // A null or blank url gives null without any request.
        value = if (imageUrl.isNullOrBlank()) {
            null
        } else {
            // A failed request is not a SuccessResult, so the cast gives null.
            val request = ImageRequest.Builder(context).data(imageUrl).build()
            (Coil.imageLoader(context).execute(request) as? SuccessResult)?.drawable
        }
    }
    // Converts the drawable to a bitmap again on every recomposition.
    val painter = loaded?.let { BitmapPainter(it.toBitmap().asImageBitmap()) } ?: placeholder
    if (painter != null) {
        Image(painter = painter, contentDescription = null, modifier = modifier, contentScale = contentScale)
    } else {
        Box(modifier)
    }
}
