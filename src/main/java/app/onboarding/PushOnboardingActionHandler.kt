/*
 * Runs one of two actions picked by kind. On the push-news onboarding screen it completes the
 * stored preference and posts true to the view model's LiveData. Otherwise it opens notifications
 * from debug configuration.
 */
package app.onboarding

import androidx.navigation.fragment.findNavController
import app.host.BindingFragment
import app.util.navigateIfActionExists
import com.pridato.tv2.R
import com.pridato.tv2.onboarding.OnboardingPushNewsFragment
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment

class PushOnboardingActionHandler(private val owner: BindingFragment, private val kind: Int) : Function0<Unit> {
    override fun invoke() { when (kind) {
        0 -> { val f = owner as OnboardingPushNewsFragment
            // Both buttons are disabled first so a second tap cannot repeat the completion.
            f.binding.positiveButton.setEnabled(false)
            f.binding.negativeButton.setEnabled(false)
            val vm = f.viewModel
            vm.preferences.complete()
            vm.booleanLiveData.setValue(true)
        }
        else -> { val f = owner as DebugConfigurationFragment
            f.findNavController().navigateIfActionExists(R.id.navigation_debug_config_to_notifications, null)
        }
    } }
}
