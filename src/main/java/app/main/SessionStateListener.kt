/*
 * Points the auth handler's scope at the view model's scope, then passes every session watcher
 * event to a SessionStateHandler.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.session2.SessionStateHandler
import com.pridato.tv2.ui.main.MainViewModel
import kotlinx.coroutines.CoroutineScope

class SessionStateListener(private val model: MainViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        with(model.authHandler) {
            this@with.scope = model.viewModelScope

            sessionWatcher.events.collect(SessionStateHandler(this))
        }
    }
}
