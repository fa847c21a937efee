package app.callbacks

import app.callbacks3.ActivePollsSubscriber
import app.callbacks3.FirebasePushRepository
import app.callbacks3.MultiActionCallback
import parentalcontrol.ParentalControlViewModel
import app.parental.ParentalAction
import app.parental.ParentalEvent
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.pridato.tv2.ui.launch.LaunchState
import com.pridato.tv2.ui.launch.LaunchViewModel
import java.util.concurrent.Callable

class ViewModelTaskRunner(
    val target: Any,
    val kind: Int,
) : Continuation<Any?, Any?>,
    i6.t_2<Any?>,
    R5.a_2,
    l6.a_2,
    OnFailureListener {

    override fun then(task: Task<Any?>): Any? {
        return CrashlyticsWorker.a(target as Callable<*>, task)
    }

    override fun a(emitter: t6.a_2.a_3<Any?>) {
        val repo = target as FirebasePushRepository
        val auth = repo.auth
        // Without a signed-in Firebase user the emitter gets an error and messaging is never asked
        // for a token.
        if (auth.currentUser != null) {
            val newToken = repo.messaging.token
            newToken
                .addOnSuccessListener(LauncherResultHandler(MultiActionCallback(emitter, 0)))
                .addOnFailureListener(ActivePollsSubscriber(emitter))
        } else {
            emitter.a(Error("getFirebaseInstanceId user is not authorized in Firebase"))
        }
    }

    override fun onFailure(error: Exception) {
        val completable = target as i6.c
        (completable as q6.b_2.a_2).c(error)
    }

    override fun run() {
        // Only kind 3 uses ParentalControlViewModel; every other kind, such as the 4 passed from
        // LauncherResultHandler, expects a LaunchViewModel.
        when (kind) {
            3 -> {
                val vm = target as ParentalControlViewModel
                vm.mutableIsLoading.value = false
                val mutable = vm.mutableError
                val t = mutable.value
                var errorState: ParentalEvent? = null
                if (t != null) {
                    val action = ParentalAction.Apply(vm.pref)
                    errorState = ParentalEvent(action)
                }
                mutable.value = errorState
                // After both writes, mutableError ends as a Reset event if an error was present
                // and null otherwise; the Apply event exists only between the writes.
                var successState: ParentalEvent? = null
                if (mutable.value != null) {
                    successState = ParentalEvent(ParentalAction.Reset)
                }
                mutable.value = successState
            }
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
