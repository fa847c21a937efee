/*
 * Each branch runs one side effect on the captured receiver. Only kind 0 returns a value: the
 * private "visited_menu_items" SharedPreferences.
 */
package app.prefs

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaAction
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment
import com.pridato.tv2.ui.launch.LauncherActivity
import kotlinx.coroutines.launch

/**
 * The action is chosen by kind, and a wrong receiver type throws ClassCastException. Any kind
 * other than 0–3 treats receiver as a VelveLiaFragment.
 */
public class PrefsLazyFactory(@JvmField val receiver: Any, @JvmField val kind: Int) : () -> Any? {
    public override fun invoke(): Any? {
        val captured: Any = receiver
        when (kind) {
            0 -> {
                val context: Context = captured as Context
                return context.getSharedPreferences("visited_menu_items", 0)
            }

            1 -> {
                val fragment: DebugConfigurationFragment = captured as DebugConfigurationFragment
                val activity: FragmentActivity? = fragment.activity
                // A fragment that is not attached has no activity, so login is not started.
                if (activity != null) {
                    val authUIApi = fragment.authUIApi
                    // The login object is taken from the provider each time this branch runs.
                    authUIApi.loginProvider.get().startLogin(activity)
                }
                return Unit
            }

            2 -> {
                val activity: LauncherActivity = captured as LauncherActivity
                val preferenceStorage: PreferenceStorage = activity.appSettings
                // A user who finished onboarding goes straight to the main screen, and the launcher
                // is finished so it leaves the back stack.
                if (preferenceStorage.onboardingCompleted) {
                    activity.openMainActivity()
                    activity.finish()
                } else if (!activity.isDestroyed) {
                    val activityScope: LifecycleCoroutineScope = activity.lifecycleScope
                    // prepareLaunch runs as a coroutine tied to the activity and is cancelled if
                    // the activity is destroyed first.
                    activityScope.launch { activity.prepareLaunch() }
                }
                return Unit
            }

            3 -> {
                val dialog: Function0<*> = captured as Function0<*>
                // The captured function's result is discarded. Callers always get Unit back.
                dialog.invoke()
                return Unit
            }

            else -> {
                val fragment: VelveLiaFragment = captured as VelveLiaFragment
                val velveLiaViewModel = fragment.viewModel
                val navigateAction: VelveLiaAction.NavigateToFavourites = VelveLiaAction.NavigateToFavourites
                // Navigation is requested through the view model rather than carried out here, so
                // whatever observes the view model's actions performs it.
                velveLiaViewModel.setAction(navigateAction)
                return Unit
            }
        }
    }
}
