package app.startup

import app.editpassword.PasswordEditFragment

class DispatchRunnable(val obj: Any?, val num: Int) : Runnable {
    override fun run() {
        // num 0 treated obj as Firebase Performance's TransportManager, a library role the compiler
        // fused in here and the app doesn't use (left out); any other value as PasswordEditFragment.
        when (num) {
            else -> (obj as PasswordEditFragment).activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
