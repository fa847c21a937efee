/*
 * Runs one of four actions, picked by kind, on a captured receiver, and throws ClassCastException
 * if the receiver has the wrong type. Kind 0 opens the private "sportenapp" preferences and
 * returns them; every other kind returns Unit. Kind 1 handles skipping the push-news onboarding
 * step, kind 2 opens a reel by id from the debug screen, and any other kind dismisses a remote
 * message dialog.
 */
package app.prefs

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import analytics.events.InteractionEvent
import app.viewbinding.SettingsBinding
import com.pridato.tv2.feature.lorvolix.ui.videopager.ReelSource
import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerActivity
import com.pridato.tv2.onboarding.OnboardingPushNewsFragment
import com.pridato.tv2.onboarding.OnboardingViewModel
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment
import databinding.OnboardingPushNewsBinding
import dialog.RemoteMessageDialogFragment

public class DeferredActionFactory(@JvmField val receiver: Any, @JvmField val kind: Int) : () -> Any? {
    public override fun invoke(): Any? {
        val captured: Any = receiver
        when (kind) {
            0 -> {
                val context: Context = captured as Context
                // Mode 0 is Context.MODE_PRIVATE. This is the only branch whose result is not
                // Unit.
                return context.getSharedPreferences("sportenapp", 0)
            }

            1 -> {
                // The fragment's binding is force-unwrapped, so running this after the fragment's
                // view is gone throws NullPointerException.
                val fragment: OnboardingPushNewsFragment = captured as OnboardingPushNewsFragment
                (fragment.binding!! as OnboardingPushNewsBinding).primaryButton.isEnabled = false
                (fragment.binding!! as OnboardingPushNewsBinding).secondaryButton.isEnabled = false
                // Both buttons are disabled before the skip is tracked and the session is cleared,
                // so the screen takes no further input from them.
                fragment.snowplowTrackingController.trackUserAction(InteractionEvent.OnboardingSkipClicked)
                val viewModel: OnboardingViewModel = fragment.viewModel
                viewModel.preferences.clearSession()
                // The flag is set to false rather than true, which tells observers not to go on to
                // the extra-sports step.
                viewModel._observeMoreSportsNavigation.value = false
                return Unit
            }

            2 -> {
                val fragment: DebugConfigurationFragment = captured as DebugConfigurationFragment
                val context: Context? = fragment.context
                // A fragment that is not attached has no context, so nothing happens and the
                // branch still returns Unit.
                if (context != null) {
                    val viewBinding: SettingsBinding = fragment.binding!! as SettingsBinding
                    val lorvoLixId: String = viewBinding.inputText.text.toString()
                    var validReelId: String? = null
                    // Empty input leaves validReelId null, so no activity starts. Whitespace
                    // counts as input: " " is passed on as an id.
                    if (lorvoLixId.length > 0) validReelId = lorvoLixId
                    if (validReelId != null) {
                        val list: List<String> = listOf(validReelId)
                        val lorvoLixIntent: Intent =
                            VideoPagerActivity.createIntent(context, ReelSource.Predefined(list, validReelId))
                        fragment.startActivity(lorvoLixIntent)
                    }
                }
                return Unit
            }

            else -> {
                // The cast checks for RemoteMessageDialogFragment, so any other DialogFragment
                // passed with this kind still throws.
                val fragment: DialogFragment = captured as RemoteMessageDialogFragment
                fragment.dismiss()
                return Unit
            }
        }
    }
}
