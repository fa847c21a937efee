/*
 * Forwards the entered text and both flags to the fragment's view model validateInput and returns
 * its boolean result, reading the view model at call time.
 */
package app.editpassword

class PasswordFocusHandler(
    private val fragment: PasswordEditFragment
) : Function3<String, Boolean, Boolean, Boolean> {

    override fun invoke(text: String, userSignUp: Boolean, backendEnabled: Boolean): Boolean {
        val passwordEditViewModel = fragment.passwordEditViewModel
        return passwordEditViewModel.validateInput(text, userSignUp, backendEnabled)
    }
}
