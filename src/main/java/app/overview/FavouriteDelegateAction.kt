package app.overview

import analytics.events.InteractionEvent
import android.content.Context
import android.view.LayoutInflater
import app.viewbinding.SingleButtonBinding
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.ui.settings.SettingsFragment
import update.AppUpdateInfoCallback

// kind selects which of the actions this instance runs
class FavouriteDelegateAction(val payload: Any, val kind: Int) : () -> Any {
    /**
     * payload must match kind: a Context for 0, a callback for 2, a SettingsFragment otherwise
     * (kind 1, another version's reels dismiss with no caller, is left out). A mismatch throws
     * ClassCastException.
     */
    override fun invoke(): Any {
        val result: Any = when (kind) {
            0 -> {
                // No parent is given, so the root must be a MaterialButton for the cast below.
                val view = LayoutInflater.from(payload as Context).inflate(2131558769, null, false)
                    ?: throw NullPointerException("rootView")
                SingleButtonBinding(view as MaterialButton)
            }
            2 -> {
                (payload as () -> Unit).invoke()
            }
            else -> {
                val fragment = payload as SettingsFragment
                val activity = fragment.activity
                // Nothing is tracked or requested once the fragment has no activity.
                if (activity != null) {
                    fragment.snowplowTrackingController.trackUserAction(
                        InteractionEvent.SettingsButtonClicked(
                            "App update"
                        )
                    )
                    val model = fragment.viewModel
                    val task = model.configFetcher.appUpdateInfo
                    task.addOnSuccessListener(AppUpdateInfoCallback(model, activity))
                }
                // Non-binding kinds return Unit so invoke always yields a value.
                Unit
            }
        }
        return result
    }
}
