/*
 * Handles the user flipping the chat push switch. It follows the same order as the other push
 * switches: store the preference, update the UI state, then subscribe or unsubscribe the CHAT
 * topic in PROD. The request runs off the main thread, and its result is handled on the main
 * thread by a shared success handler and a per-call error handler.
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

/**
 * Toggles the chat push subscription.
 */
internal class ChatSwitchListener(
    private val fragment: SettingsFragment,
) : OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // Changes made in code, such as the state observer restoring the switch, leave the button
        // unpressed and are ignored here.
        if (buttonView.isPressed) {
            val viewModel = fragment.viewModel
            val settings = viewModel.preferences
            val notificationsAllowed = settings.pushForChatEnabled
            val dataEnabled = isChecked && notificationsAllowed
            // If the switch is turned on while chat push is already enabled, nothing is stored or
            // requested. Turning it off always proceeds.
            if (dataEnabled) {
                return
            }
            val pushEnvironment =  PushEnvironment.PROD
            settings.pushForChatEnabled = isChecked
            viewModel.uiState.value =
                viewModel.uiState.value?.copy(isSubscribedForPushChat = isChecked)
            // The topic request starts only after preference and UI state already hold isChecked.
            // The disposable joins the view model's composite so it can be disposed together with
            // the others.
            viewModel.disposables +=
                viewModel.appSettings.subscribeToTopic(
                    subscribe = isChecked,
                    environment = pushEnvironment,
                    topic = PushTopic.CHAT
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ChatPushSuccessHandler.instance,
                        ChatPushErrorHandler(viewModel, isChecked)
                    )
        }
    }
}
