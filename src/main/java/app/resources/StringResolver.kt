package app.resources

import android.content.Context

/**
 * Resolves string resources through the given context.
 */
class StringResolver(private val context: Context) {

    /**
     * Get a string resource
     */
    fun getString(resId: Int): String = context.getString(resId)

    /**
     * Get a formatted string resource
     */
    fun getString(resId: Int, vararg args: Any?): String {
        // Passing fewer args than the resource's format specifiers throws when formatting.
        return context.getString(resId, *args)
    }
}
