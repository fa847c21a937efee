/*
 * Starts a save by giving the view model a SaveResultObserver for the fragment.
 */
package app.editpassword

import android.view.View

internal class PasswordSaveClickListener(private val fragment: PasswordEditFragment) : View.OnClickListener {

	override fun onClick(view: View) {
		fragment.passwordEditViewModel.handleEvent(SaveResultObserver(fragment))
	}
}
