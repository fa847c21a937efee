package ot

import android.content.Context
import androidx.annotation.StringRes

/**
 * The texts the radio library shows (notification channel, error messages), read from the app's
 * resources.
 */
class StringProviderApi(private val context: Context) {
    fun getString(@StringRes id: Int): String = context.getString(id)
}
