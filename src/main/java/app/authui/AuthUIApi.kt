package app.authui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.auth.viewmodel.PortalLoginViewModelFactory
import app.auth0.Auth0Client
import app.channel.ChannelApi
import app.dialog.LoginProgressDialog
import app.profile.ProfileSelectable
import app.sumo.api.SumoApi
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The host's auth-UI API: runs the portal log-in (OpenPortalLoginCoroutine) and the web log-out.
 */
class AuthUIApi internal constructor(
    internal val pendingProfileSelection: Lazy<ProfileSelectable?>,
    val resultBus: ChannelApi,
    val viewModelProvider: PortalLoginViewModelFactory,
    val sessionProvider: Lazy<SumoApi>,
    private val authViewModel: AuthViewModel,
    private val auth0Client: Auth0Client,
) : NavigationEventType {

    override fun openPortalLogin(activity: FragmentActivity): Job =
        activity.lifecycleScope.launch {
            OpenPortalLoginCoroutine(this@AuthUIApi, false, activity, null)(this)
        }

    override val loginProvider: Provider<NavigationEventType.LoginStarter> =
        Provider { NavigationEventType.LoginStarter { activity -> openPortalLogin(activity) } }

    override val authService: Provider<NavigationEventType.SignOutService> =
        Provider { NavigationEventType.SignOutService { activity -> auth0Client.launchLogin(activity) } }

    /** Asks "still logging in?" every 30 s while the progress dialog is shown. */
    fun watchForLoginTimeout(scope: CoroutineScope, activity: FragmentActivity, dialog: LoginProgressDialog) {
        scope.launch {
            LoginTimeoutWatcher(authViewModel, activity, dialog, scope).watchForLoginTimeout()
        }
    }
}
