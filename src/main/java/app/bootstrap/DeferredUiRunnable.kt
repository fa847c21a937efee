package app.bootstrap

import android.content.Context
import android.view.View
import androidx.compose.material.ripple.RippleHostView
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.ProfileInstallerInitializer
import app.parentalcontrol.ParentalControlFragment
import util.DebounceHelper

class DeferredUiRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val m = target as Scheduler
                val obj = m.handle
                if (obj != null) {
                    val job = obj.state
                    // Only a job that is still running is cancelled. pending is cleared either
                    // way, even when handle is null.
                    if (!job.isCompleted && !job.isCancelled) {
                        obj.cancel()
                    }
                }
                m.pending = null
            }
            1 -> {
                RippleHostView.a(target as RippleHostView)
            }
            2 -> {
                val applicationContext = target as Context
                ProfileInstallerInitializer.c(applicationContext)
            }
            else -> {
                val settingsFragment = target as ParentalControlFragment
                val activity: FragmentActivity? = settingsFragment.activity
                // Skipped when the fragment has no activity.
                if (activity != null) {
                    // binding must be set once an activity exists. The picker needs a child at
                    // index 0, because getChildAt returns null otherwise and the non-null View
                    // type throws.
                    val binding = settingsFragment.binding!!
                    val recyclerView = binding.numberPicker
                    val child: View = recyclerView.getChildAt(0)
                    DebounceHelper.requestFocus(activity, child)
                }
            }
        }
    }
}
