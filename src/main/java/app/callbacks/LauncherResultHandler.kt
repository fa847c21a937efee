/*
 * Handles the result of an activity started from LauncherActivity, and separately hands task
 * success results to a function target. Result code 10 opens the main activity and finishes the
 * launcher. Result code 11 subscribes to the production sports-news push topic through the view
 * model, working on the io scheduler and observing on the main thread. Any other code just
 * finishes the launcher.
 */
package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.notifications.PushEnvironment
import app.notifications.PushTopic
import com.google.android.gms.tasks.OnSuccessListener
import com.pridato.tv2.ui.launch.RegistrationErrorHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.pridato.tv2.ui.launch.LaunchViewModel
import com.pridato.tv2.ui.launch.LauncherActivity

/** The launcher's onboarding-result callback and a Function1 as success listener (fused library roles left out). */
class LauncherResultHandler(val target: Any) :
    ActivityResultCallback<ActivityResult>,
    OnSuccessListener<Any?> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        // Codes are tested in order: first 10, then anything that is not 11, so only code 11
        // reaches the subscription branch.
        if (activityResult.resultCode == 10) {
            (target as LauncherActivity).openMainActivity()
            target.finish()
        } else if (activityResult.resultCode != 11) {
            (target as LauncherActivity).finish()
        } else {
            val vm = (target as LauncherActivity).viewModel.value as LaunchViewModel
            // onNext is empty because only the outcome matters: errors go to
            // RegistrationErrorHandler, and completion runs ViewModelTaskRunner, which sets
            // pushForNewsEnabled and posts ContinueState.
            val token = vm.pushRegistrar
                .subscribeToTopic(true, PushEnvironment.PROD, PushTopic.SPORTS_NEWS)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, RegistrationErrorHandler(vm), ViewModelTaskRunner(vm, 4))
            // The disposable is kept in the view model, since this branch leaves the activity
            // open.
            vm.disposables.add(token)
        }
    }

    /**
     * Target must be a Function1; the task's result is handed to it.
     */
    override fun onSuccess(result: Any?) {
        (target as Function1<Any?, Any?>).invoke(result)
    }
}
