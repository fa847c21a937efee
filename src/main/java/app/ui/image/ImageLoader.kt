/*
 * Resolves the image loader for composables. A loader provided through ImageLoaderLocals wins;
 * otherwise the value in k.a_2.b is reused, or a new one is created and stored there.
 */
package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.ImageLoaderFactory

/**
 * Composable that returns the [ImageLoader] that should be used by descendant composables
 * for image requests.
 */
@Composable
@ReadOnlyComposable
fun currentImageLoader(): ImageLoader {
    return ImageLoaderLocals.LocalImageLoader.current ?: run {
        val context = LocalContext.current
        val contextImageLoader = k.a_2.b
        if (contextImageLoader != null) {
            return@run contextImageLoader
        }
        // The second read inside the lock keeps two threads that both saw null from each creating
        // a loader; the application's ImageLoaderFactory is tried before k.i.a.
        synchronized(k.a_2.a) {
            val contextImageLoader = k.a_2.b
            if (contextImageLoader != null) {
                return@run contextImageLoader
            }
            val newImageLoader = (context.applicationContext as? ImageLoaderFactory)?.newImageLoader()
                ?: k.i.a(context)
            k.a_2.b = newImageLoader
            return@run newImageLoader
        }
    }
}
