/*
 * Sets up the news screen once its view exists. It starts session observation, keeps the top
 * banner in step with a config flow, attaches click listeners and loads the first page from the
 * fragment's arguments. The config is collected on the IO dispatcher, and each emission hops to
 * Main to touch views. It writes firstResume and rootUrl, and the banner's visibility check reads
 * rootUrl.
 */
package app.news.flow

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.listeners.MultiClickListener
import com.bumptech.glide.Glide
import com.pridato.tv2.R
import com.pridato.tv2.ui.news.NewsFragment
import com.pridato.tv2.ui.news.NewsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentUICoroutine(private val fragment: NewsFragment) {
    suspend fun run() {
        with(fragment) {
            viewLifecycleOwner.lifecycleScope.launch { SessionObserverCollector(fragment).observeSession() }
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Collection restarts each time the view lifecycle reaches CREATED and is
                // cancelled when it drops below that state.
                lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.analyticsTracker.provider.getConfigFlow().collect { data ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            // An emission can arrive after the view is gone, so the binding is
                            // checked before any view is touched.
                            if (hasBinding()) with(binding) {
                                val imageUrl = data?.imageUrl
                                // A null config, a null URL or an empty URL hides the banner.
                                if (data != null && imageUrl != null && imageUrl.isNotEmpty()) {
                                    Glide.with(requireContext()).load(data.imageUrl).fitCenter().into(imageBanner)
                                    imageBanner.setOnClickListener(BannerClickListener(fragment, data))
                                    // The banner is only shown on the root page
                                    imageBanner.visibility = if (webViewState.lastLoadedUrl == rootUrl) View.VISIBLE else View.GONE
                                } else {
                                    imageBanner.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            with(binding) {
                actionPanel.setOnClickListener(LoginShareClickListener(fragment, 0))
                titleText.setOnClickListener(MultiClickListener(fragment, 3))
                arguments?.also { args ->
                    with(MatchSubscriptionTask.fromBundle(args)) {
                        val query = this.query ?: ""
                        if (query.isNotEmpty()) {
                            // From inside the app, the fixed base URL plus the query is loaded and
                            // rootUrl is left unchanged. Otherwise the view model builds the URL
                            // and it becomes rootUrl, so the banner can show on that page.
                            firstResume = isInApp()
                            var url = "https://www.sportsite.example/sport/?" + query + "mode=app&app=melmevo"
                            if (!firstResume) {
                                url = viewModel.withAppMode(query)
                                rootUrl = url
                            }
                            webViewNavigator.loadUrl(url)
                        }
                    }
                }
                arguments?.also { args ->
                    if (!MatchSubscriptionTask.fromBundle(args).isInApp()) {
                        context?.also { ctx ->
                            toolbar.navigationIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_action_back)
                        }
                        toolbar.setNavigationOnClickListener(NavigationClickListener(fragment, 0))
                    }
                }
            }
        }
    }
}
