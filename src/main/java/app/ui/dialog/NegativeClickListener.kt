/*
 * Handles the dialog's negative button: it runs the entity's negative callback, records
 * ReelsFeedbackActionClicked(false) on the dialog's tracker, then dismisses the dialog.
 */
package app.ui.dialog

import analytics.events.InteractionEvent
import android.view.View

class NegativeClickListener(
    private val entity: SportMessageDialogEntity,
    private val dialog: SportMessageDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        entity.onNegativeClick.invoke()
        with(dialog) {
            snowplowTracker.trackUserAction(InteractionEvent.ReelsFeedbackActionClicked(false))
            dismiss()
        }
    }
}
