package imaging

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads images from the network into views (Glide), showing a placeholder while loading and on
 * failure.
 */
object ImageLoader {

    /** Loads [url] into [view], cropped to a circle when [circle]. */
    @JvmStatic
    fun load(view: ImageView, url: String?, circle: Boolean, @DrawableRes placeholder: Int) {
        var request = Glide.with(view).load(url).placeholder(placeholder).error(placeholder)
        if (circle) request = request.apply(RequestOptions.circleCropTransform())
        request.into(view)
    }

    /** Stops a pending load into [view], so a late result cannot fill it. */
    @JvmStatic
    fun cancel(view: ImageView) {
        Glide.with(view).clear(view)
    }
}
