/*
 * Models the edit screen as loading, editing a given form state, or submitting. Its companion
 * turns server field errors into localized messages and joins them into one line. mapErrors gives
 * one message per error detail in input order, so duplicate details give duplicate messages.
 */
package app.editform

import com.pridato.tv2.R
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserDataFieldErrorType
import no.tv2.android.lib.data.sumo.user.model.UserFieldName
import app.resource.StringResourceFormatter

sealed class EditFormUiState {

    object Loading : EditFormUiState()

    data class Edit(val editFormState: EditFormState) : EditFormUiState()

    object Submitting : EditFormUiState()

    companion object ErrorMessages {
        /**
         * Joins the messages with ", "; for example, ["A", "B"] gives "A, B", and an empty list
         * gives "".
         */
        fun joinErrors(errorMessages: ArrayList<String>): String {
            return if (errorMessages.isNotEmpty()) errorMessages.joinToString(", ") else ""
        }

        /**
         * The when over errorCode is used as a value and has no else, so every
         * UserDataFieldErrorType must have a branch here; a new code stops compilation until it
         * gets one.
         */
        fun mapErrors(stringResource: StringResourceFormatter, errorDetails: List<UserDataErrorDetails>): ArrayList<String> {
            return ArrayList<String>(errorDetails.size).also { errorMessages ->
                errorDetails.forEach { errorDetail ->
                    val errorMessage = when (errorDetail.errorCode) {
                        UserDataFieldErrorType.UNKNOWN_ERROR -> stringResource.format(R.string.myaccount_edit_error_unknown)
                        UserDataFieldErrorType.ALREADY_USED -> stringResource.format(R.string.myaccount_edit_error_already_used)
                        UserDataFieldErrorType.INVALID -> {
                            if (errorDetail.fieldName == UserFieldName.PASSWORD) {
                                // Password errors get their own text, formatted with 5 as its
                                // single argument.
                                stringResource.format(R.string.myaccount_edit_error_password_invalid, 5)
                            } else {
                                // Map invalid errors based on field
                                val errorResource = when (errorDetail.fieldName) {
                                    // Any field not listed here falls back to the unknown-error
                                    // text, the same one used for UNKNOWN_ERROR.
                                    UserFieldName.EMAIL -> R.string.myaccount_edit_error_invalid_email
                                    UserFieldName.MOBILE_NUMBER -> R.string.myaccount_edit_error_invalid_mobile
                                    UserFieldName.FIRSTNAME -> R.string.myaccount_edit_error_invalid_firstname
                                    UserFieldName.LASTNAME -> R.string.myaccount_edit_error_invalid_lastname
                                    UserFieldName.DATE_OF_BIRTH -> R.string.myaccount_edit_error_invalid_date_of_birth
                                    UserFieldName.USERNAME -> R.string.myaccount_edit_error_invalid_email // Map username errors to email field
                                    else -> R.string.myaccount_edit_error_unknown
                                } 
                                stringResource.format(errorResource)
                            }
                        }
                    }
                    // The list keeps the order of errorDetails, which decides the order in the
                    // joined line.
                    errorMessages.add(errorMessage)
                }
            }
        }
    }
}
