/*
 * Closes the snackbar it was built with when its action is tapped.
 */
package app.editpassword

import android.view.View
import com.google.android.material.snackbar.Snackbar

internal class SnackbarActionListener(private val snackbar: Snackbar) : View.OnClickListener {

	override fun onClick(view: View) {
		snackbar.dismiss()
	}
}
