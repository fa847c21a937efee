/*
 * Reacts to a UserError by showing an error message through the fragment's navigationApi, inside a
 * coroutine. The save action calls fragment.userSave() again, and the cancel action posts
 * DispatchRunnable with code 1 onto the fragment's view.
 */
package app.editpassword

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.error.UserError
import app.startup.DispatchRunnable
import kotlinx.coroutines.launch

class SaveResultObserver(
    private val fragment: PasswordEditFragment
) : Function1<UserError, Unit> {

    override fun invoke(userError: UserError) {
        // The view lifecycle scope cancels this coroutine if the fragment's view is destroyed
        // before it runs.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val errorMessageApi = fragment.navigationApi
            val activity = fragment.activity as FragmentActivity
            val saveAction: () -> Unit = { fragment.userSave() }
            // With view?.post, cancel does nothing once the fragment has no view.
            val cancelAction: () -> Unit = { fragment.view?.post(DispatchRunnable(fragment, 1)) }
            errorMessageApi.showErrorMessage(activity, saveAction, cancelAction, userError)
        }
    }
}
