/*
 * Represents the outcome of a forgot-password flow as a closed set of cases: finished with a
 * username, loading, or idle.
 */
package forgotpassword

sealed class ForgotPasswordResult {

    data class ForgotPasswordFinished(val username: String) : ForgotPasswordResult() {
        /**
         * Overrides the data-class default, so logs show FORGOT_PW_FINISHED(username=...).
         */
        override fun toString(): String = "FORGOT_PW_FINISHED(username=$username)"
    }

    object Loading : ForgotPasswordResult()
    object Idle : ForgotPasswordResult()
}
