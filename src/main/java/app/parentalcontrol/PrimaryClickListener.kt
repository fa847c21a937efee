/*
 * Forwards each click to the view model's onPrimaryClick, for the confirmation step.
 */
package app.parentalcontrol

import android.view.View

internal class PrimaryClickListener(private val fragment: ParentalControlFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.parentalControlViewModel.onPrimaryClick()
    }
}
