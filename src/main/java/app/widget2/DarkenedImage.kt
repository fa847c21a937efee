/*
 * Shows a remote image cropped to fill its bounds, darkened by a half-transparent black tint. It
 * falls back to the given placeholder when loadBitmap yields no bitmap.
 */
package app.widget2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.unit.ColorProvider

@Composable
fun DarkenedImage(
    modifier: GlanceModifier,
    imageUrl: String,
    placeholder: ImageProvider,
) {
    val bmp = loadBitmap(imageUrl)
    // fillMaxSize is applied first, so the caller's modifier comes after it and can narrow the
    // size or add more behavior.
    Image(
        provider = bmp?.let { ImageProvider(it) } ?: placeholder,
        contentDescription = "",
        modifier = GlanceModifier.fillMaxSize().then(modifier),
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(ColorProvider(Color.Black.copy(alpha = 0.5f))) // 50% dark
    )
}
