/*
 * Holds the immutable forgot-password screen state; by default both text fields are empty and
 * result is null.
 */
package forgotpassword

data class ForgotPasswordViewState(
    val username: String = "",
    val usernameError: String = "",
    val result: ForgotPasswordResult? = null,
)
