/*
 * Handles the user flipping the sports news push switch. The choice is written to preferences and
 * copied into the view model's UI state first. Then the app settings are asked to subscribe to or
 * unsubscribe from the SPORTS_NEWS topic in the PROD environment. The request runs on the IO
 * scheduler and its outcome arrives on the main thread. The success handler is one shared
 * instance, and each call gets its own error handler carrying the chosen value.
 */
package app.settings.actions

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import app.notifications.PushEnvironment
import app.notifications.PushTopic
import com.pridato.tv2.ui.settings.SettingsFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

internal class AutoLoginSwitchListener(
    private val fragment: SettingsFragment,
) : OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // Only touches by the user count. When the state observer sets isChecked in code, the
        // button is not pressed, so that change is not written back a second time.
        if (buttonView.isPressed) {
            val viewModel = fragment.viewModel
            val settings = viewModel.preferences
            val notificationsAllowed = settings.pushForNewsEnabled
            val dataForPushNotifaction = isChecked && notificationsAllowed
            // Turning the switch on while the preference is already on ends here. Turning it off
            // always goes on to unsubscribe.
            if (dataForPushNotifaction) {
                return
            }
            val pushEnvironment =  PushEnvironment.PROD
            settings.pushForNewsEnabled = isChecked
            // Preferences and UI state take the new value before the topic request starts, so they
            // show it while the request is still running. If uiState holds null, the safe call
            // writes null back.
            viewModel.uiState.value =
                    viewModel.uiState.value?.copy(isSubscribedForPushNews = isChecked)
                // Adding the subscription to the view model's composite disposable lets it be
                // disposed together with the view model's other subscriptions.
                viewModel.disposables +=
                    viewModel.appSettings.subscribeToTopic(
                        subscribe = isChecked,
                        environment = pushEnvironment,
                        topic = PushTopic.SPORTS_NEWS
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            SportsNewsPushSuccessHandler.instance,
                            SportsNewsPushErrorHandler(viewModel, isChecked)
                        )

        }
    }

}
