package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import app.notifications.PushEnvironment
import app.notifications.PushTopic
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.x_2
import com.pridato.tv2.ui.launch.RegistrationErrorHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.pridato.tv2.ui.launch.LaunchViewModel
import com.pridato.tv2.ui.launch.LauncherActivity

class LauncherResultHandler(val target: Any) :
    Continuation<Any?, Any?>,
    ActivityResultCallback<Any?>,
    OnSuccessListener<Any?>,
    ListenerSet.Event<Any>,
    SuccessContinuation<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        return FirebaseMessaging.m(target as String, result as x_2) as Task<Any?>
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        // Code 10 opens the main screen and closes the launcher, 11 retries push registration with
        // the launcher still open, and any other code only closes it.
        if (activityResult.resultCode == 10) {
            (target as LauncherActivity).openMainActivity()
            target.finish()
        } else if (activityResult.resultCode != 11) {
            (target as LauncherActivity).finish()
        } else {
            val vm = (target as LauncherActivity).viewModel.value as LaunchViewModel
            val token = vm.pushRegistrar
                .subscribeToTopic(true, PushEnvironment.PROD, PushTopic.SPORTS_NEWS)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, RegistrationErrorHandler(vm), ViewModelTaskRunner(vm, 4))
            vm.disposables.add(token)
        }
    }

    override fun invoke(listener: Any) {
        SimpleBasePlayer.i(target as SimpleBasePlayer.State, listener as Player.Listener)
    }

    /**
     * Target must be a Function1; ViewModelTaskRunner builds the token success listener this way.
     */
    override fun onSuccess(result: Any?) {
        (target as Function1<Any?, Any?>).invoke(result)
    }

    /**
     * Continuation.then receives the whole Task; the other overload is SuccessContinuation.then
     * and gets only the result.
     */
    override fun then(task: Task<Any?>): Any? {
        return CrashlyticsWorker.e(target as SuccessContinuation<Any?, Any?>, task)
    }
}
