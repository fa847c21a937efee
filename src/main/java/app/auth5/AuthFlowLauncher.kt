package app.auth5

import account.Account
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.auth.ResultCallback
import app.auth.view.LoginView
import app.auth0.Auth0Config
import app.factory.Auth0Credentials
import app.util.collections.ScopeUtils
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import com.auth0.android.result.Credentials
import inject.Provider
import app.logging.Timber
import webauth.AuthenticationParameters
import webauth.AuthorizeManager
import webauth.LogoutBuilder
import webauth.PkceParams
import webauth.RedirectUri
import webauth.WebAuthHolder
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Opens the hosted login and logout pages in a browser and keeps the active flow in WebAuthHolder
 * so the browser's result can reach it.
 */
public class AuthFlowLauncher(
    private val config: Auth0Config,
    private val account: Account,
    private val credentials: Auth0Credentials,
    private val clientInfoProvider: Provider<ClientInfo>,
    private val sessionClearer: LoginView? = null,
) {
    public suspend fun login(context: Context, parameters: Map<String, String> = emptyMap()) {
        // The callback must resume this continuation exactly once. A second resume throws
        // IllegalStateException.
        suspendCoroutine<Unit> { continuation ->
            val callback = object : ResultCallback<Credentials, AuthenticationException> {
                override fun onSuccess(payload: Credentials) {
                    // Credentials are saved before resuming, so they are already stored when login
                    // returns.
                    credentials.credentialsManager.saveCredentials(payload)
                    continuation.resume(Unit)
                }

                override fun onFailure(error: AuthenticationException) {
                    Timber.e(error)
                    // Session and cache are cleared only when a LoginView was supplied. This also
                    // runs when no browser is found.
                    sessionClearer?.let {
                        error.a()
                        error.b()
                        it.clearSession()
                        it.clearCache()
                    }
                    // A user cancel reaches the caller as CancellationException. Every other error
                    // is rethrown unchanged.
                    continuation.resumeWithException(
                        exception = when (error.a()) {
                            "a0.authentication_canceled" -> CancellationException(error.message)
                            else -> error
                        },
                    )
                }
            }

            val authenticationParameters = mutableMapOf<String, String>()
            val headers = mutableMapOf<String, String>()

            val options = AuthenticationParameters(AuthenticationParameters.newBuilder().settings)
            authenticationParameters["audience"] = config.audience
            authenticationParameters["scope"] = config.scope

            // The scheme is only checked here; it is used as configured.
            val scheme = config.deeplinkScheme
            if (scheme != scheme.lowercase(Locale.ROOT)) {
                Log.w(WebAuthHolder.TAG, "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
            }

            // On a key clash the right-hand map wins, so tv2ClientInfo replaces a caller value.
            // Caller entries are written after audience and scope and so replace them. A
            // configured connection is written last and replaces the caller's.
            val clientInfoParameters = parameters + mapOf(
                "tv2ClientInfo" to clientInfoProvider.get().encodedClientInfo,
            )
            for ((key, value) in clientInfoParameters)
                value?.let { authenticationParameters[key] = it.toString() }

            config.realmOrConnection?.let { authenticationParameters["connection"] = it }

            // Cleared first so that no earlier flow stays registered when no browser is found.
            WebAuthHolder.activeManager = null
            if (options.findBrowserPackage(context.packageManager) != null) {
                val manager = AuthorizeManager(account, callback, authenticationParameters, options)
                manager.headers.putAll(headers)
                manager.pkce = null
                manager.leeway = null
                val issuer: String? = null
                // The issuer is null here, so the account's domain URL is always used.
                manager.issuer = if (TextUtils.isEmpty(issuer)) manager.apiClient.account.domainUrl.toString() else issuer
                WebAuthHolder.activeManager = manager

                val redirectUri = RedirectUri.build(
                    scheme,
                    context.applicationContext.packageName,
                    account.domainUrl.toString(),
                )!!
                val managerParameters = manager.parameters
                // A scope that is present is passed through ensureRequiredScope. The default
                // applies only when the key is absent.
                managerParameters["scope"] = if (managerParameters.containsKey("scope")) {
                    ScopeUtils.ensureRequiredScope(managerParameters.getValue("scope"))
                } else {
                    "openid profile email"
                }
                // The PKCE value was reset to null above, so every login creates a new one.
                if (manager.pkce == null) {
                    manager.pkce = PkceParams(manager.apiClient, redirectUri, manager.headers)
                }
                val pkce = manager.pkce!!
                managerParameters["code_challenge"] = pkce.codeChallenge
                // S256 means the challenge is the base64url SHA-256 of the verifier, as PKCE
                // defines.
                managerParameters["code_challenge_method"] = "S256"
                Log.v("l", "Using PKCE authentication flow")

                val managerAccount = manager.account
                managerParameters["auth0Client"] = managerAccount.userAgent.value as String
                managerParameters["client_id"] = managerAccount.clientId
                managerParameters["redirect_uri"] = redirectUri

                // Random URL-safe values are used when no state or nonce was given.
                val state = managerParameters["state"] ?: run {
                    val random = SecureRandom()
                    val bytes = ByteArray(32)
                    random.nextBytes(bytes)
                    Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                }
                val nonce = managerParameters["nonce"] ?: run {
                    val random = SecureRandom()
                    val bytes = ByteArray(32)
                    random.nextBytes(bytes)
                    Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                }
                managerParameters["state"] = state
                managerParameters["nonce"] = nonce

                // The endpoint is the domain plus /authorize. appendQueryParameter URL-encodes
                // each key and value.
                val uriBuilder = Uri.parse(
                    managerAccount.domainUrl!!.newBuilder().addEncodedPathSegment("authorize").build().toString(),
                ).buildUpon()
                for ((key, value) in managerParameters) {
                    uriBuilder.appendQueryParameter(key, value)
                }
                val uri = uriBuilder.build()
                Log.d("l", "Using the following Authorize URI: $uri")
                AuthenticationActivity.a(context, uri, manager.options)
            } else {
                // With no browser, the failure runs synchronously inside the suspend block, and
                // login throws a0.browser_not_available.
                callback.onFailure(
                    AuthenticationException(
                        "a0.browser_not_available",
                        "No compatible Browser application is installed.",
                    ),
                )
            }
        }
    }

    /**
     * The result is only logged by LogoutCallback. Stored credentials are not touched, and the
     * return URL is built like the login redirect.
     */
    public fun logout(activity: FragmentActivity) {
        val options = AuthenticationParameters(AuthenticationParameters.newBuilder().settings)
        // The scheme is only checked here; it is used as configured.
        val scheme = config.deeplinkScheme
        if (scheme != scheme.lowercase(Locale.ROOT)) {
            Log.w(WebAuthHolder.TAG, "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.")
        }

        val callback = LogoutCallback()
        WebAuthHolder.activeManager = null
        if (options.findBrowserPackage(activity.packageManager) != null) {
            val returnToUrl = RedirectUri.build(
                scheme,
                activity.applicationContext.packageName,
                account.domainUrl.toString(),
            )!!
            val builder = LogoutBuilder(account, callback, returnToUrl, options)
            WebAuthHolder.activeManager = builder

            val builderParameters = builder.parameters
            val builderAccount = builder.account
            builderParameters["auth0Client"] = builderAccount.userAgent.value as String
            builderParameters["client_id"] = builderAccount.clientId

            // The endpoint is the domain plus /v2/logout, with auth0Client and client_id in the
            // query.
            val uriBuilder = Uri.parse(
                builderAccount.domainUrl!!.newBuilder()
                    .addEncodedPathSegment("v2")
                    .addEncodedPathSegment("logout")
                    .build()
                    .toString(),
            ).buildUpon()
            for ((key, value) in builderParameters) {
                uriBuilder.appendQueryParameter(key, value)
            }
            val uri = uriBuilder.build()
            Log.d("k", "Using the following Logout URI: $uri")
            AuthenticationActivity.a(activity, uri, builder.options)
        } else {
            // With no browser, logout only logs a warning. Nothing is thrown.
            callback.onFailure(
                AuthenticationException(
                    "a0.browser_not_available",
                    "No compatible Browser application is installed.",
                ),
            )
        }
    }
}
