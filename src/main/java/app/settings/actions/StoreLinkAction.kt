/*
 * Closes the dialog and opens the app's store listing. The fragment's package name is appended to
 * the store URL's id parameter, and an ACTION_VIEW intent is started.
 */
package app.settings.actions

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.pridato.tv2.ui.settings.SettingsFragment

internal class StoreLinkAction(
    private val alertDialog: AlertDialog,
    private val fragment: SettingsFragment,
) : Function0<Unit> {

    override fun invoke() {
        alertDialog.dismiss()
        var url = "https://play.google.com/store/apps/details?id="
        val packageName = fragment.appPackageName
        url += packageName
        var intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // If no installed activity handles the intent, startActivity throws
        // ActivityNotFoundException.
        fragment.startActivity(intent)
    }

}
