package app.editpassword

class PasswordChangeHandler(
    private val fragment: EditPasswordFragment
) : Function3<String, Boolean, Boolean, Any?> {

    /**
     * Reads the view model on each call, not once at construction.
     */
    override fun invoke(text: String, userSignUp: Boolean, backendEnabled: Boolean): Any? {
        val passwordEditViewModel = fragment.passwordEditViewModel
        return passwordEditViewModel.submitLogin(text, userSignUp, backendEnabled)
    }
}
