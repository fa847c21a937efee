package app.startup

import com.google.firebase.perf.transport.TransportManager
import app.editpassword.PasswordEditFragment

class DispatchRunnable(val obj: Any?, val num: Int) : Runnable {
    override fun run() {
        // num 0 treats obj as TransportManager; any other value as PasswordEditFragment.
        when (num) {
            0 -> { TransportManager.a(obj as TransportManager) }
            else -> (obj as PasswordEditFragment).activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
