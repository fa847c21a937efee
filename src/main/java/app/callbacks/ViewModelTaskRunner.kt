package app.callbacks

import com.pridato.tv2.ui.launch.LaunchState
import com.pridato.tv2.ui.launch.LaunchViewModel
import io.reactivex.rxjava3.functions.Action

/**
 * Completion of the launcher's push registration (fused library roles, the FCM token fetch that
 * FirebasePushRepository.getFixtureList holds, and another version's parental-control role left out).
 */
class ViewModelTaskRunner(
    val target: Any,
    val kind: Int,
) : Action {

    override fun run() {
        when (kind) {
            else -> {
                val vm = target as LaunchViewModel
                vm.settings.pushForNewsEnabled = true
                // postValue delivers ContinueState later on the main thread, after the push flag
                // has already been set.
                vm.uiState.postValue(LaunchState.ContinueState)
            }
        }
    }
}
