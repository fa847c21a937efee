/*
 * Callers branch on two outcomes: one shared success object, or a failure that carries error
 * details.
 */
package app.sumo.model

import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral

/**
 * Outcome of a password change (PUT user/password/).
 */
sealed class PasswordEditResult {
    object PasswordEditSuccess : PasswordEditResult()

    /**
     * Each list holds one password field's errors and defaults to its own empty mutable list, so a
     * failure may carry only the general error.
     */
    data class PasswordEditFailure(
        val error: UserErrorGeneral,
        val newPasswordErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
        val oldPasswordErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
    ) : PasswordEditResult()
}
