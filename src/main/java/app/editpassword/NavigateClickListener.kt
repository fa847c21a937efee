/*
 * Starts the forgot-password flow by sending a started ForgotPasswordEvent through the fragment's
 * nav view model.
 */
package app.editpassword

import android.view.View
import app.authui.ForgotPasswordEvent
import app.channel.ResultState

internal class NavigateClickListener(private val fragment: PasswordEditFragment) : View.OnClickListener {

	override fun onClick(view: View) {
		fragment.authViewModel.sendNavEvent(ForgotPasswordEvent(ResultState.StartedState, true))
	}
}
