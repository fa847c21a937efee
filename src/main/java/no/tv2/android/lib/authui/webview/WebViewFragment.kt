/*
 * Shows an authentication page in a WebView and turns certain navigations into app results.
 * Arguments from newInstance are read in onAttach and onCreate. onCreate compiles the configured
 * redirect and whitelist patterns, passes the start url to the pin gate, and collects its settings
 * flow so that each emitted string is loaded through WebViewUrlCollector. onViewCreated installs a
 * client that checks every navigation in three steps: purchase redirect, then deep link, then host
 * whitelist. The nullable binding is shared with the collector and exists only while the view
 * does.
 */
package no.tv2.android.lib.authui.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import authui.back.BackPressCallback
import app.sumo.SumoAuthGraph
import config.RequestConfiguration
import app.device.DeviceInfo2
import app.channel.ChannelApi
import app.channel.ResultState
import gate.AbstractPinGate
import kotlinx.coroutines.flow.FlowCollector
import com.pridato.tv2.R
import app.authui.AuthScreen
import app.authui.AuthUiEvent
import app.authui.ConfirmableFragment
import app.logging.Timber
import app.ui.binding.WebViewPairBinding
import app.auth.viewmodel.AuthViewModelFactory

/**
 * Loads each string from the pin gate's settings flow as a URL. It reaches the view through
 * fragment.binding with safe calls, so a value emitted while no view exists is dropped and not
 * queued.
 */
private class WebViewUrlCollector(
    private val fragment: WebViewFragment
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        Timber.tag("WebviewFragment").d("webview loadUrl $value")
        fragment.binding?.rightWebView?.loadUrl(value)
    }
}

internal class WebViewFragment : Fragment(), AuthScreen, ConfirmableFragment {

    private lateinit var webViewModel: AbstractPinGate
    override val toolbarTitleResId: Int = 0
    override val homeIconResId: Int = 2131230845
    /**
     * Set in onCreateView and cleared in onDestroyView. WebViewUrlCollector also reads it, so it
     * must stay nullable.
     */
    var binding: WebViewPairBinding? = null
    private var webViewWhitelistEnabled: Boolean = false
    private var webViewPurchaseRedirect: String? = null
    /**
     * Filled once in onCreate from requestConfiguration. Any URL that fully matches one of these
     * patterns is handed to another app as an Intent.
     */
    private val deepLinkRegexes = mutableListOf<Regex>()
    /**
     * These patterns are matched against the host alone with Regex.matches, so a pattern must
     * cover the whole host: pattern a\.b matches host a.b but not x.a.b.
     */
    private val webViewWhitelistUrlRegexes = mutableListOf<Regex>()

    // Dependencies
    private lateinit var requestConfiguration: RequestConfiguration
    private lateinit var authPresentationApi: AuthViewModelFactory
    private lateinit var deviceInfo: DeviceInfo2
    internal lateinit var authUIEventsApi: ChannelApi

    override fun onAttach(context: Context) {
        // Dependencies are pulled from the auth component before super.onAttach, so deviceInfo is
        // ready for the toolbar check below.
        val component = SumoAuthGraph.authComponent()
        requestConfiguration = component.requestConfiguration
        authPresentationApi = component.authPresentationApi
        deviceInfo = DeviceInfo2(
            component.context
        )
        authUIEventsApi = component.eventApi

        super.onAttach(context)

        val args = requireArguments()

        // default showToolbar to isAutomotive if it's missing
        if (args.getBoolean("show_toolbar", deviceInfo.isAutomotive)) {
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        } else {
            (activity as? AppCompatActivity)?.supportActionBar?.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webViewModel = authPresentationApi
            .getPinGate(this)
        // Defaults to true, so a fragment built without this argument filters hosts.
        webViewWhitelistEnabled = requireArguments().getBoolean("webview_whitelist_enabled", true)
        webViewPurchaseRedirect = requireArguments().getString("webview_purchase_redirect")

        requestConfiguration.webViewRedirectUrls.forEach { url ->
            deepLinkRegexes.add(Regex(url))
        }

        requestConfiguration.webViewWhitelistHosts.forEach { host ->
            webViewWhitelistUrlRegexes.add(Regex(host))
        }

        // Hands the start url and access-token flag (false when absent) to the pin gate. The URL
        // actually shown arrives later through the settings flow collected below.
        webViewModel.notifyPinResult(
            requireArguments().getString("url"),
            requireArguments().getBoolean("include_access_token", false)
        )

        // Collection is active only while the fragment is at least started.
        lifecycleScope.launchWhenStarted {
            webViewModel.settings.collect(WebViewUrlCollector(this@WebViewFragment))
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    /**
     * A status=failed query yields FailedState. Any other value, or no status at all, counts as
     * finished.
     */
    private fun isStatusFailed(uri: Uri): Boolean =
        uri.getQueryParameter("status") == "failed"

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout root must be a WebView: a null inflate result throws, and any other root type
        // fails the cast.
        val view = inflater.inflate(
            R.layout.fragment_webview,
            container,
            false
        ) ?: throw NullPointerException("rootView")
        val rootView = view as WebView
        binding = WebViewPairBinding(rootView, rootView)
        return rootView
    }

    @SuppressLint("CheckResult")
    @Suppress("ComplexMethod", "ReturnCount")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        val webViewClient = object : WebViewClient() {
            private fun shouldOverrideUrl(uri: Uri?): Boolean {
                Timber.tag("WebviewFragment")
                    .d("shouldOverrideUrl $uri")
                if (uri == null) return false

                val url = uri.toString()

                // This check comes before the deep-link and whitelist rules, so a match wins even
                // on an unlisted host. It is a substring test over the full URL: if the redirect
                // text is done, a URL ending in done?status=failed matches, reports FailedState to
                // the channel and finishes the activity.
                if (webViewPurchaseRedirect != null && url.contains(webViewPurchaseRedirect!!)) {
                    Timber.tag("WebviewFragment").d("shouldOverrideUrl redirect captured")
                    val resultState = if (isStatusFailed(uri)) {
                        ResultState.FailedState
                    } else {
                        ResultState.FinishedState
                    }
                    authUIEventsApi.channel.addListener(
                        AuthUiEvent(result = resultState)
                    )
                    activity?.finish()
                    return true
                }

                // Deep-link patterns must match the whole URL. A match is always consumed: it
                // opens as an Intent when some app handles it and is otherwise only logged, and
                // the WebView never loads it.
                if (deepLinkRegexes.any { regex -> regex.matches(url) }) {
                    Timber.tag("WebviewFragment").d("shouldOverrideUrl deeplink captured")
                    try {
                        startActivity(Intent.parseUri(url, 0))
                    } catch (e: ActivityNotFoundException) {
                        Timber.tag("WebviewFragment").d("shouldOverrideUrl no handler for deeplink")
                    }
                    return true
                }

                if (!webViewWhitelistEnabled) {
                    return false
                }

                // Get host component from the url, which is not the same as 'authority'.
                // Assume that the url is correctly formatted.
                val host = uri.host ?: return true

                // Only URLs that have a host get here, because a hostless URL was blocked by the
                // return above. An empty pattern list blocks every host.
                val hostMatchAnyRegex = webViewWhitelistUrlRegexes.any { regex -> regex.matches(host) }

                if (!hostMatchAnyRegex) {
                    Timber.tag("WebviewFragment").d("shouldOverrideUrl url not whitelisted $uri")
                }

                // Whitelisted hosts are loaded by the WebView, everything else is blocked.
                return !hostMatchAnyRegex
            }

            // Both overloads reduce to shouldOverrideUrl, so the string-based and request-based
            // callbacks apply the same rules. A null url or request loads normally.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?) =
                shouldOverrideUrl(url?.let { Uri.parse(url) })

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
                shouldOverrideUrl(request?.url)
        }
        viewBinding.rightWebView.webViewClient = webViewClient
        val webSettings = viewBinding.rightWebView.settings
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true

        // Focus is requested via post, so it happens after the view is attached.
        viewBinding.rightWebView.post {
            viewBinding.rightWebView.requestFocus()
        }
    }

    override fun onConfirmClicked() {
        // no-op.
    }

    /**
     * Destroys the WebView and drops the binding, so later flow emissions skip loading.
     */
    override fun onDestroyView() {
        binding?.rightWebView?.destroy()
        binding = null
        super.onDestroyView()
    }

    /**
     * Undoes the hide from onAttach: the action bar is shown again whatever show_toolbar was.
     */
    override fun onDetach() {
        super.onDetach()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    @Suppress("ReturnCount")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Pause and resume are forwarded to the WebView so that its page processing follows the
     * fragment's lifecycle.
     */
    override fun onPause() {
        binding?.rightWebView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.rightWebView?.onResume()
    }

    override val shouldShowCloseIcon: Boolean = false

    override val isHomeIconVisible: Boolean = true

    companion object {
        /**
         * Only non-null parameters are written. Absent ones fall back to the defaults read in
         * onAttach and onCreate: no access token, whitelist on, and a toolbar only on automotive
         * devices.
         */
        fun newInstance(
            url: String,
            includeAccessToken: Boolean? = null,
            showToolbar: Boolean? = null,
            webViewWhitelistEnabled: Boolean? = null,
            webViewPurchaseRedirect: String? = null
        ): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    if (includeAccessToken != null) {
                        putBoolean("include_access_token", includeAccessToken)
                    }
                    if (showToolbar != null) {
                        putBoolean("show_toolbar", showToolbar)
                    }
                    if (webViewWhitelistEnabled != null) {
                        putBoolean("webview_whitelist_enabled", webViewWhitelistEnabled)
                    }
                    if (webViewPurchaseRedirect != null) {
                        putString("webview_purchase_redirect", webViewPurchaseRedirect)
                    }
                }
            }
        }
    }
}
