/*
 * Being sealed, the result lets a caller handle both outcomes exhaustively in a when;
 * SumoAuthApi.register returns it unchanged from the user controller.
 */
package app.sumo.model

import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral
import session.entities.UserInfo

/**
 * Outcome of a profile update (PUT user/): the updated user, or the errors per field.
 */
sealed class UserEditResult {
    /**
     * Success is a data class, so two results holding equal user info compare equal.
     */
    data class UserResultSuccess(val userInfo: UserInfo) : UserEditResult()

    /**
     * Every field list defaults to its own new empty mutable list, so a failure may carry only the
     * general error and callers can check each field's list separately.
     */
    data class UserResultFailure(
        val error: UserErrorGeneral,
        val emailErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
        val firstNameErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
        val lastNameErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
        val passwordErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
        val mobileNumberErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
        val dateOfBirthErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
        val conditionsErrors: MutableList<UserDataErrorDetails> = mutableListOf(),
    ) : UserEditResult()
}
