/*
 * Dispatches a click by the integer given at construction, casting the untyped target to match: 0
 * navigates up from the debug configuration screen, 1 submits a phone number on the parental
 * control screen, and anything else calls the target as a no-argument function.
 */
package app.ui.listeners

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.parentalcontrol.ParentalControlFragment
import app.keyboard.hideKeyboard
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment

class ButtonClickListener(
    private val target: Any,
    private val eventType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (eventType) {
            0 -> {
                val fragment = target as DebugConfigurationFragment
                fragment.findNavController().navigateUp()
            }

            1 -> {
                val fragment = target as ParentalControlFragment
                // The keyboard is hidden only while an activity is attached, but the number is
                // submitted either way.
                val activity: FragmentActivity? = fragment.activity
                if (activity != null) {
                    activity.hideKeyboard()
                }
                fragment.submitPhoneNumber()
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val actionDebouncer = target as () -> Any?
                actionDebouncer.invoke()
            }
        }
    }
}
