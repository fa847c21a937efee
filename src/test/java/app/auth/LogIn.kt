package app.auth

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.provider.RedirectActivity
import com.pridato.tv2.ui.main.MainActivity
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's own log-in, as a user runs it from the main screen, with this test as the browser:
 * the sign-in stand-in (stubs/server) answers. Tests that need a logged-in user log in here.
 */
object LogIn {
    private const val BROWSER = "org.example.browser"

    fun mainActivity(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        installBrowser(activity.application)
        return activity
    }

    /** The device's browser, which the SDK looks for before it opens the log-in page. */
    private fun installBrowser(app: Application) {
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = BROWSER
                name = "$BROWSER.Main"
                applicationInfo = ApplicationInfo().apply { packageName = BROWSER }
            }
            isDefault = true
        }
        for (url in listOf("http://www.example.com", "https://localhost")) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
        }
        // A plain browser: no Custom Tabs service to bind to.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    /**
     * Runs the app's log-in from the main screen and plays the browser: opens the authorize URL the
     * SDK launched, follows the sign-in page's redirect (optionally changed by [tamper]) into the
     * SDK's RedirectActivity, and waits until the log-in job is over.
     */
    fun logIn(activity: MainActivity, tamper: (String) -> String = { it }): Job {
        val job = activity.authHandler.authUIApi.openPortalLogin(activity)
        val app = shadowOf(activity.application)
        var started: Intent? = null
        waitFor { (started ?: app.nextStartedActivity)?.also { started = it }?.component?.className == AuthenticationActivity::class.java.name }
        val authIntent = started!!
        val authorize = authIntent.extras!!.getParcelable<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, authIntent).setup()

        val browser = OkHttpClient.Builder().followRedirects(false).build()
        val page = browser.newCall(Request.Builder().url(authorize.toString()).build()).execute()
        val callback = tamper(requireNotNull(page.header("Location")) { "sign-in page: ${page.code} ${page.body?.string()}" })
        page.close()

        val redirect = Robolectric.buildActivity(RedirectActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(callback))).setup().get()
        val back = shadowOf(redirect).nextStartedActivity
        assertNotNull(back)
        auth.pause().newIntent(back).resume()
        waitFor { job.isCompleted }
        return job
    }

    fun waitFor(what: () -> String = { "" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out ${what()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
