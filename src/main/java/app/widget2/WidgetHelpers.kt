package app.widget2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.glance.LocalContext
import app.logging.Timber
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * Loads the image at [url] synchronously, for a widget being composed off the main thread.
 * Null on the main thread, for an empty url, or when the load fails: callers then show their
 * placeholder.
 */
@Composable
fun loadBitmap(url: String): Bitmap? {
    if (url.isEmpty() || Looper.myLooper() == Looper.getMainLooper()) return null
    val context = LocalContext.current
    return try {
        Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
    } catch (e: Exception) {
        Timber.forest.debug(e)
        null
    }
}

/** Opens [url] in whatever app handles it. */
fun urlIntent(url: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/** A formatted weekday and time ("monday 14:05") with its first letter in upper case. */
fun toDisplayText(text: String): String =
    text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
