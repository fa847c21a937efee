package app.authui

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.auth.viewmodel.PortalLoginViewModelFactory
import app.auth0.Auth0Client
import app.channel.ChannelApi
import app.dialog.LoginProgressDialog
import app.profile.ProfileSelectable
import app.sumo.api.SumoApi
import app.sumo.model.UserDataResult
import app.terms.TermsUpdateMetadata
import auth.model.TermsUpdateType
import no.tv2.android.lib.authui.SumoAuthActivity
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The host's auth-UI API: runs the portal log-in (OpenPortalLoginCoroutine), then the updated-terms
 * gate, and the web log-out; opens the auth activity's screens.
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
            openUpdatedTerms(activity)
        }

    /**
     * The terms gate after log-in: a logged-in user whose platform account asks for updated terms
     * (play terms first, then MyGame terms) is taken to the terms screen.
     */
    internal suspend fun openUpdatedTerms(activity: Activity) {
        val session = sessionProvider.get()
        if (session.getSessionId() == null) return
        val user = (session.getSubscription() as? UserDataResult.Success)?.userInfo ?: return
        val type = when {
            user.termsUpdateRequired -> TermsUpdateType.Play
            user.myGameTermsUpdateRequired -> TermsUpdateType.MyGame
            else -> return
        }
        openAuthFlow(
            activity,
            NavigationEventType.NavigationEventCode.TOC,
            TermsUpdateMetadata(showIntro = true, termsUpdate = !user.termsNeverAccepted, termsUpdateType = type),
        )
    }

    /** Opens the auth activity on the screen of [destination] (SumoAuthActivity reads the extras). */
    fun openAuthFlow(
        activity: Activity,
        destination: NavigationEventType.NavigationEventCode,
        parcel: Parcelable? = null,
        url: String? = null,
    ) {
        activity.startActivity(
            Intent(activity, SumoAuthActivity::class.java)
                .putExtra(EXTRAS_DESTINATION, destination.code)
                .putExtra("parcel", parcel)
                .putExtra("url", url)
        )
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

    companion object {
        /** The destination extra's key (the code of a [NavigationEventType.NavigationEventCode]). */
        const val EXTRAS_DESTINATION = "no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION"
    }
}
