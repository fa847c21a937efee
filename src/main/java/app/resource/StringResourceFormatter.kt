package app.resource

import androidx.annotation.StringRes
import app.plugin.core.LibraryApi

/**
 * Formats a string resource with the given arguments.
 */
interface StringResourceFormatter : LibraryApi {
    /**
     * resId must name a string resource. args fill its placeholders in order.
     */
    fun format(@StringRes resId: Int, vararg args: Any?): String
}
