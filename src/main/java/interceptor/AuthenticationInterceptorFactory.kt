package interceptor

import app.filter.StringPredicate
import app.pin.contract.PinFlow
import javax.inject.Provider

/**
 * Builds the [AuthenticationInterceptor] over the session manager and the authenticated hosts.
 */
class AuthenticationInterceptorFactory(
    private val sessionManager: Provider<PinFlow>,
    private val authenticatedDomains: Provider<out StringPredicate>,
) : Provider<AuthenticationInterceptor> {
    override fun get(): AuthenticationInterceptor =
        AuthenticationInterceptor(sessionManager.get(), authenticatedDomains.get())
}
