package presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Hands the radio widgets of an activity their shared [RadioViewModel].
 */
class RadioPresentationApi {
    fun createViewModel(activity: FragmentActivity): RadioViewModel =
        ViewModelProvider(activity)[RadioViewModel::class.java]
}
