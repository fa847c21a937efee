/*
 * Opens the web-view auth flow from an Intent. It copies the extras into
 * WebViewFragment.newInstance and shows that fragment as the whole content, while the auth
 * component supplies the fragment injector.
 */
package no.tv2.android.lib.authui.webview

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.sumo.SumoAuthGraph
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector as HasDispatchingFragmentInjector

class WebviewActivity : AppCompatActivity(), HasDispatchingFragmentInjector {

    lateinit var dispatchingAndroidFragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): DispatchingAndroidInjector<Any> = dispatchingAndroidFragmentInjector

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The injector is set here, before onCreate, so it already exists when the fragment
        // attaches.
        dispatchingAndroidFragmentInjector =
            SumoAuthGraph.authComponent().androidInjector()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Boolean extras are read only when present, so a missing one stays null and the fragment
        // keeps its own default. A missing url becomes an empty string.
        val url = intent.getStringExtra("url") ?: ""
        val includeAccessToken: Boolean? = if (intent.hasExtra("include_access_token")) {
            intent.getBooleanExtra("include_access_token", false)
        } else {
            null
        }
        val showToolbar: Boolean? = if (intent.hasExtra("show_toolbar")) {
            intent.getBooleanExtra("show_toolbar", false)
        } else {
            null
        }
        val webViewWhitelistEnabled: Boolean? = if (intent.hasExtra("webview_whitelist_enabled")) {
            intent.getBooleanExtra("webview_whitelist_enabled", false)
        } else {
            null
        }
        val webViewPurchaseRedirect: String? = intent.getStringExtra("webview_purchase_redirect")

        val fragment = WebViewFragment.newInstance(
            url,
            includeAccessToken,
            showToolbar,
            webViewWhitelistEnabled,
            webViewPurchaseRedirect
        )
        // commitNow adds the fragment synchronously, so its onCreate and back callback are in
        // place before this method returns.
        supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, fragment)
            .commitNow()
    }

    @Suppress("ReturnCount")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up is routed through the back dispatcher, where the callback the fragment
                // registered can handle it.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
