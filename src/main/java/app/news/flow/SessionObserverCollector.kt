/*
 * Refreshes the fragment's user header, using the web view's last loaded URL, every time the
 * session watcher reports a profile state, but only while the fragment is resumed.
 */
package app.news.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pridato.tv2.ui.news.NewsFragment

class SessionObserverCollector(private val fragment: NewsFragment) {

    suspend fun observeSession() {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.viewModel.sessionWatcher.observeProfileState().collect {
                fragment.updateUserHeader(fragment.webViewState.lastLoadedUrl)
            }
        }
    }
}
