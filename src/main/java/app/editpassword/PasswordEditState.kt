package app.editpassword

import android.app.PendingIntent

/**
 * The change-password screen's state: the form, a request running, the prompt to save the new
 * password to the device's password store, or done.
 */
sealed class PasswordEditState {
    data class Content(val state: PasswordEditFormState) : PasswordEditState() {
        val data: PasswordEditFormState get() = state
    }

    object Loading : PasswordEditState()

    data class SavePassword(val pendingIntent: PendingIntent) : PasswordEditState()

    object Finished : PasswordEditState()
}

/**
 * The change-password form: a message over the form, the errors of the current and the new
 * password ("" = none) and whether the confirm button is enabled.
 */
data class PasswordEditFormState(
    val description: String = "",
    val passwordError: String = "",
    val newPasswordError: String = "",
    val isSubmitEnabled: Boolean = false,
) {
    val message: String get() = description
    val oldPasswordError: String get() = passwordError
    val confirmEnabled: Boolean get() = isSubmitEnabled
}
