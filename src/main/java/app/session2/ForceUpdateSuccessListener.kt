package app.session2

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.OnSuccessListener
import com.pridato.tv2.R

/**
 * Runs when the launcher's config fetch succeeded: activates the fetched values, then either blocks
 * with an "update required" prompt that only leads to the store, offers an optional update, or
 * runs [continueAction] (the way into the app).
 */
class ForceUpdateSuccessListener(
    private val handler: ForceUpdateHandler,
    private val activity: Activity,
    private val continueAction: () -> Any?,
) : OnSuccessListener<Void?> {

    override fun onSuccess(result: Void?) {
        handler.configClient.activate().addOnCompleteListener(activity) { decide() }
    }

    private fun decide() {
        if (activity.isFinishing || activity.isDestroyed) return
        when {
            handler.isUpdateRequired -> AlertDialog.Builder(activity)
                .setTitle(R.string.force_update_title)
                .setMessage(R.string.force_update_message)
                .setCancelable(false)
                // The prompt never leads into the app; coming back re-runs the check in onResume.
                .setPositiveButton(R.string.force_update_button) { _, _ -> handler.openStore(activity) }
                .show()

            handler.isUpdateSuggested -> AlertDialog.Builder(activity)
                .setTitle(R.string.suggested_update_title)
                .setMessage(R.string.suggested_update_message)
                .setPositiveButton(R.string.force_update_button) { _, _ -> handler.openStore(activity) }
                .setNegativeButton(R.string.suggested_update_later) { _, _ -> continueAction() }
                .setOnCancelListener { continueAction() }
                .show()

            else -> continueAction()
        }
    }
}
