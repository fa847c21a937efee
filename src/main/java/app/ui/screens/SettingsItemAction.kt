/*
 * Code 0 returns the item count of a paging list. Any other code opens a string from the
 * SettingsFragment's resources as a URI with an ACTION_VIEW intent.
 */
package app.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.paging.compose.LazyPagingItems
import com.pridato.tv2.ui.settings.SettingsFragment

class SettingsItemAction(
    private val target: Any?,
    private val type: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (type) {
            0 -> {
                val videosPagingItems = target as LazyPagingItems<*>
                videosPagingItems.itemCount
            }

            else -> {
                val fragment = target as SettingsFragment
                // startActivity throws ActivityNotFoundException when no app handles the intent,
                // and nothing here catches it.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(2132017925))))
                Unit
            }
        }
}
