package app.ui.listeners

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.events.UiEvent
import app.terms2.TermsUpdatedFragment
import com.google.android.material.search.SearchView
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment
import com.pridato.tv2.ui.news.NewsFragment
import kotlinx.coroutines.launch

/**
 * eventType decides the target type: 0 is DebugConfigurationFragment, 1 is SearchView, 2 is
 * TermsUpdatedFragment, 3 is NewsFragment, and anything else is DynamicWebTabFragment.
 */
class MultiClickListener(
    private val target: Any,
    private val eventType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (eventType) {
            1 -> {
                SearchView.j(target as SearchView, view)
            }

            0 -> {
                val fragment = target as DebugConfigurationFragment
                // send is a suspending call, so it is launched in the fragment's lifecycle scope
                // and is cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.eventEmitter.send(UiEvent.Redirect)
                }
            }

            2 -> (target as TermsUpdatedFragment).showTermsText()

            3 -> {
                val viewModel = (target as NewsFragment).viewModel
                viewModel.notificationPrompt.dismiss()
                // postValue applies the change on the main thread later, not at once.
                viewModel.showNotificationPrompt.postValue(false)
            }

            else -> {
                val fragment = target as DynamicWebTabFragment
                // Sharing is skipped while the fragment is detached or being removed, because
                // startActivity needs an attached fragment.
                if (!fragment.isDetached && !fragment.isRemoving) {
                    // creates the view model if it does not exist yet
                    fragment.viewModel
                    val web = fragment.webViewState.url
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    // The URL is used as both subject and text, and the chooser has no title.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, web)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, web)
                    fragment.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            null
                        )
                    )
                }
            }
        }
    }
}
