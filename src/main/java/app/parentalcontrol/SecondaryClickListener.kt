/*
 * Forwards each click to the view model's onSecondaryClick, for the number-entry step.
 */
package app.parentalcontrol

import android.view.View

internal class SecondaryClickListener(private val fragment: ParentalControlFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.parentalControlViewModel.onSecondaryClick()
    }
}
