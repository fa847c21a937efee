/*
 * Formats string resources through the held Context, putting args into the resource's format
 * placeholders.
 */
package app.resources2

import android.content.Context
import app.resource.StringResourceFormatter

class ContextStringProvider(
    private val appContext: Context
) : StringResourceFormatter {

    override fun format(resId: Int, vararg args: Any?): String {
        return appContext.getString(resId, *args)
    }
}
