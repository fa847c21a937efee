package app.editpassword

class PasswordFocusHandler(
    private val fragment: EditPasswordFragment
) : Function3<String, Boolean, Boolean, Any?> {

    /**
     * Takes the same arguments as the change handler, but only validates.
     */
    override fun invoke(text: String, userSignUp: Boolean, backendEnabled: Boolean): Any? {
        val passwordEditViewModel = fragment.passwordEditViewModel
        return passwordEditViewModel.validateInput(text, userSignUp, backendEnabled)
    }
}
