package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.util.Preconditions
import com.pridato.tv2.R

/**
 * Loads the image at [url] into this view using Glide's default options.
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Loads an image with [placeholderResource] and the [crossFade] flag. */
fun ImageView.loadImageWithOptions(url: String?, crossFade: Boolean, placeholderResource: Int) {
    val request = Glide.with(this).load(url).placeholder(placeholderResource).centerCrop()
    (if (crossFade) request.transition(DrawableTransitionOptions.withCrossFade()) else request.dontAnimate()).into(this)
}

/** Loads an image with a fixed drawable resource and the downsample option set to CENTER_INSIDE. */
fun ImageView.loadImageWithFallback(url: String?) {
    // This is the same chain as loadImageWithOptions, with a fixed drawable, no animation choice, and an
    // extra option set.
    val request = Glide.with(this)
        .load(url)
        .placeholder(R.drawable.ic_img_fallback)
        .centerCrop()
    val optionValue = DownsampleStrategy.CENTER_INSIDE
    // optionValue is checked before it is passed to set.
    Preconditions.checkNotNull(optionValue, "Argument must not be null")
    request
        .set(DownsampleStrategy.OPTION, optionValue)
        .into(this)
}
