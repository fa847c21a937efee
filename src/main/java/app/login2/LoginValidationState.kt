/*
 * Holds optional error text for the login form's email and password fields.
 */
package app.login2

data class LoginValidationState(
    val errorEmail: String?,
    val errorPassword: String?
)
