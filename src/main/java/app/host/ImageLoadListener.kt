package app.host

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Это класс для слушателя загрузки изображения из Глайда. Используется для слушателей успеха или ошибки загрузки изображения.
 */
class ImageLoadListener(
    val onError: () -> Unit,
    val onSuccess: () -> Unit,
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Returning false lets Glide pass the resource on to the target.
        onSuccess.invoke()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        onError.invoke()
        // Returning false lets Glide still notify the target, so error handling there still runs.
        return false
    }
}
