package app.util

import android.widget.ImageView
import com.pridato.tv2.R
import h0.l_2
import U.n_2

/**
 * Loads the image at [url] into this view using Glide's default options.
 */
fun ImageView.loadImage(url: String?) {
    com.bumptech.glide.b_2.f(this).i(url).z(this)
}

/** Loads an image with [placeholderResource] and the [crossFade] flag. */
fun ImageView.loadImageWithOptions(url: String?, crossFade: Boolean, placeholderResource: Int) {
    com.bumptech.glide.b_2.f(this).i(url).g(placeholderResource).f().q(crossFade).z(this)
}

/** Loads an image with a fixed drawable resource and the `n_2.f_3` option set to `n_2.d`. */
fun ImageView.loadImageWithFallback(url: String?) {
    // This is the same chain as loadImageWithOptions, with a fixed drawable, no q call, and an
    // extra option set.
    val request = com.bumptech.glide.b_2.f(this)
        .i(url)
        .g(R.drawable.ic_img_fallback)
        .f()
    val optionValue = n_2.d
    // optionValue is checked before it is passed to o.
    l_2.c(optionValue, "Argument must not be null")
    request
        .o(n_2.f_3, optionValue)
        .z(this)
}
