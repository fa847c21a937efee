/*
 * Holds per-field error messages, which stay empty when there is no error, and whether Continue is
 * enabled, which defaults to off.
 */
package app.editform

data class EditFormState(
    val errorGeneral: String = "",
    val errorEmail: String = "",
    val errorMobileNumber: String = "",
    val errorFirstName: String = "",
    val errorLastName: String = "",
    val errorDateOfBirth: String = "",
    val errorGender: String = "",
    val buttonContinueEnabled: Boolean = false
)
