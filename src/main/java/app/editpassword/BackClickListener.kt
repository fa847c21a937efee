/*
 * Lets the cancel button act like the system back action.
 */
package app.editpassword

import android.view.View

class BackClickListener(private val fragment: PasswordEditFragment) : View.OnClickListener {

	override fun onClick(view: View) {
		fragment.activity?.onBackPressedDispatcher?.onBackPressed()
	}
}
