/*
 * Handles the dialog's positive button: it runs the entity's positive callback, records
 * ReelsFeedbackActionClicked(true) on the dialog's tracker, then dismisses the dialog.
 */
package app.ui.dialog

import analytics.events.InteractionEvent
import android.view.View

class PositiveClickListener(
    private val entity: SportMessageDialogEntity,
    private val dialog: SportMessageDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        entity.onPositiveClick.invoke()
        with(dialog) {
            snowplowTracker.trackUserAction(InteractionEvent.ReelsFeedbackActionClicked(true))
            dismiss()
        }
    }
}
