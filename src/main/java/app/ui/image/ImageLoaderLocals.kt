/*
 * Declares a static composition local for an optional ImageLoader, null unless a caller provides
 * one.
 */
package app.ui.image

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader

object ImageLoaderLocals {
    @JvmField
    val LocalImageLoader: ProvidableCompositionLocal<ImageLoader?> =
        staticCompositionLocalOf<ImageLoader?> { null }
}
