/*
 * Forwards the entered text and both flags to the fragment's view model submitLogin and returns
 * its boolean result, reading the view model at call time.
 */
package app.editpassword

class PasswordChangeHandler(
    private val fragment: PasswordEditFragment
) : Function3<String, Boolean, Boolean, Boolean> {

    override fun invoke(text: String, userSignUp: Boolean, backendEnabled: Boolean): Boolean {
        val passwordEditViewModel = fragment.passwordEditViewModel
        return passwordEditViewModel.submitLogin(text, userSignUp, backendEnabled)
    }
}
