/*
 * Handles sport modal view actions: an OpenLogInPortal action starts a login impression coroutine,
 * and any other action does nothing.
 */
package app.injection

import androidx.lifecycle.lifecycleScope
import com.pridato.tv2.ui.modal.LoginImpressionCoroutine
import com.pridato.tv2.ui.modal.SportModalWebAction
import com.pridato.tv2.ui.modal.SportModalWebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EffectsHandler(private val activity: SportModalWebActivity) : Function2<CoroutineScope, SportModalWebAction, Unit> {
    /**
     * The scope passed in goes unused; the launch is tied to the activity's lifecycle, so it is
     * cancelled when the activity is destroyed.
     */
    override fun invoke(scope: CoroutineScope, action: SportModalWebAction) {
        when (action) {
            is SportModalWebAction.OpenLogInPortal ->
                activity.lifecycleScope.launch { LoginImpressionCoroutine(action, activity).run() }
        }
    }

}
