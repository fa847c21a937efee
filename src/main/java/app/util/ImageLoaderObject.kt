package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads remote images into views with Glide's default options.
 */
object ImageLoader {
    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }
}
