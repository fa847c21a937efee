/*
 * Handles a click by kind: 0 selects MainActivity's my-teams tab. Any other value marks an
 * AuthDialogFragment's result as delivered, sends a finished-state UIErrorMessage through its
 * event channel and then dismisses the dialog.
 */
package app.main

import android.view.View
import app.authapi.AuthDialogFragment
import app.authapi.UIErrorMessage
import app.channel.ResultState
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity

class SelectTabClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 0) {
            target as MainActivity
            target.binding.navView.selectedItemId = R.id.navigation_my_teams
        } else {
            target as AuthDialogFragment
            target.resultDelivered = true
            target.eventApi.getChannel().send(
                UIErrorMessage(
                    ResultState.FinishedState
                )
            )
            target.dismiss()
        }
    }
}
