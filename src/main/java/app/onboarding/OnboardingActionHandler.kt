/*
 * Runs one of five no-argument actions picked by kind, and each branch casts target without
 * checks. The actions are: finish onboarding and go to the main hub, call a wrapped lambda, open
 * build info from the debug screen, set a Boolean state to false, or step a web navigator back.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import analytics.events.ViewEvent
import app.navigation2.WebViewNavigator
import app.util.navigateIfActionExists
import com.pridato.tv2.R
import com.pridato.tv2.onboarding.OnboardingFragment
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment

class OnboardingActionHandler(private val target: Any, private val kind: Int) : Function0<Unit> {
    override fun invoke() { when (kind) {
        0 -> { val ref = target as OnboardingFragment
            // 8 is View.GONE, which hides the pager before navigating away.
            ref.binding.viewPager.visibility = 8
            ref.snowplowTrackingController.trackUserAction(ViewEvent.OnboardingCompleted)
            ref.findNavController().navigateIfActionExists(R.id.action_onboardingFragment_to_navigation_mainhub, null)
        }
        1 -> { val cb = target as Function0<Unit>
            cb.invoke()
        }
        2 -> { val f = target as DebugConfigurationFragment
            f.findNavController().navigateIfActionExists(R.id.navigation_debug_config_to_appBuildInfo, null)
        }
        3 -> { val state = target as MutableState<Boolean>
            state.value = false
        }
        else -> { val n = target as WebViewNavigator
            n.goBack()
        }
    } }
}
