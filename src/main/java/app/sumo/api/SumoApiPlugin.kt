/*
 * Builds the Sumo object graph by hand and publishes it through the plugin registry. initialize
 * fills a CommonApiBuilder from the attach callback and from APIs that other libraries registered,
 * then checks each required field. After that it chains factories, each taking the providers of
 * what it needs. A user-controller delegate breaks the cycle between the Auth0 client module and
 * the user controller. Only once every factory exists are the four instances obtained, the SumoApi
 * registered and the controllers added as lifecycles.
 */
package app.sumo.api

import android.content.Context
import app.auth0.Auth0Client
import app.auth0.Auth0Plugin
import app.profile.state.ClientInfo
import app.dispatch2.AppCoroutineDispatchers
import app.json.JsonCodec
import app.auth.view.AuthScreen
import app.auth.view.LoginView
import app.network2.NetworkApi
import app.pin.contract.PinFlow
import app.plugin.common.ApiBuilder
import app.plugin.core.ApiRegistry
import app.plugin.core.Library
import app.plugin.core.LibraryDependency
import app.plugin.core.LibraryFactory
import app.service.ServiceApi
import app.service.ServicePlugin
import app.storage.StorageApi
import app.storage.StoragePlugin
import app.resource.StringResourceFormatter
import app.sumo.auth.AuthApiFactory
import app.sumo.auth0.Auth0ClientModuleFactory
import app.sumo.controller.ProfilesController
import app.sumo.controller.ProfilesControllerFactory
import app.sumo.controller.UserControllerFactory
import app.user.profile.UserProfileApi
import app.user.profile.UserProfileModule
import app.sumo.controller.ViewingSessionControllerFactory
import app.sumo.di.CommonApiBuilder
import app.sumo.di.TimeApi
import app.sumo.mapper.ProfileMapperFactory
import app.sumo.mapper.ProfileStringMapperFactory
import app.sumo.mapper.UserDetailsMapperFactory
import app.sumo.session.SessionConfigFactory
import app.sumo.session.SessionRefresherFactory
import app.sumo.session.SessionResolverFactory
import app.sumo.session.SessionStarterFactory
import app.sumo.session.SessionVerifierFactory
import app.sumo.storage.KeyStorageFactory
import app.sumo.storage.SecureStorageFactory
import app.sumo.storage.TokenStorageFactory
import app.sumo.usecase.AuthUseCaseFactory
import app.sumo.usecase.LogoutUseCaseFactory
import app.sumo.usecase.ParentalControlUseCaseFactory
import app.sumo.usecase.PasswordUseCaseFactory
import app.sumo.usecase.ProductUseCaseFactory
import app.sumo.usecase.ProfileUseCaseFactory
import app.sumo.usecase.SubscriptionUseCaseFactory
import app.sumo.usecase.UserDataUseCaseFactory
import app.sumo.usecase.ViewingSessionUseCaseFactory
import net.melbetec.SessionCookieJar
import network.api.NetworkApiPlugin
import network.api.NetworkStatusApi
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Sumo plugin - handles Sumo authentication, login, logout, and session management
 */
class SumoApiPlugin : Library {

    /**
     * Set only inside initialize. Reading any of these four before it has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var api: SumoApi
    internal lateinit var userController: UserProfileApi
    internal lateinit var profilesController: ProfilesController
    internal lateinit var viewingSessionController: UserProfileModule

    override fun initialize(
        apiRegistry: ApiRegistry,
        libraryFactory: LibraryFactory,
        attachCommonApi: (ApiBuilder) -> Unit
    ) {
        // context, clientInfo, pinFlow and dispatchers are never assigned in this method, so they
        // must already be set by CommonApiBuilder itself or by attachCommonApi.
        val builder = CommonApiBuilder()
        // The callback runs before the registry lookups below, so any field it sets that is also
        // assigned below is overwritten by the registry value.
        attachCommonApi(builder)

        // One ServiceApi lookup supplies the profiles, products and user services. The user
        // service is read from its user property.
        val serviceApi = apiRegistry.getApi(ServiceApi::class.java)
        builder.profilesService = serviceApi.service.profilesService
        builder.productsService = serviceApi.service.productsService
        builder.userService = serviceApi.service.user

        // The cookie jar and the JSON codec both come from the registered NetworkApi, from its
        // logger and storage properties. They are later checked against SessionCookieJar and
        // JsonCodec.
        val networkApi = apiRegistry.getApi(NetworkApi::class.java)
        builder.cookieJar = networkApi.logger
        builder.jsonCodec = networkApi.storage

        builder.storageApi = apiRegistry.getApi(StorageApi::class.java)
        builder.networkStatusApi = apiRegistry.getApi(NetworkStatusApi::class.java)

        val auth0Client = apiRegistry.getApi(Auth0Client::class.java)
        builder.auth0Client = auth0Client
        // Unlike every other lookup here, this one accepts a missing LoginView and stores null.
        builder.loginView = apiRegistry.getApiOrNull(LoginView::class.java)
        builder.stringFormatter = apiRegistry.getApi(StringResourceFormatter::class.java)

        // Every dependency except the optional login view must have been provided
        B5.d.c(builder.context, Context::class.java)
        B5.d.c(builder.clientInfo, ClientInfo::class.java)
        B5.d.c(builder.pinFlow, PinFlow::class.java)
        B5.d.c(builder.dispatchers, AppCoroutineDispatchers::class.java)
        B5.d.c(builder.storageApi, StorageApi::class.java)
        B5.d.c(builder.networkStatusApi, NetworkStatusApi::class.java)
        B5.d.c(builder.profilesService, ProfilesService::class.java)
        B5.d.c(builder.productsService, ProductsService::class.java)
        B5.d.c(builder.userService, UserService::class.java)
        B5.d.c(builder.cookieJar, SessionCookieJar::class.java)
        B5.d.c(builder.jsonCodec, JsonCodec::class.java)
        B5.d.c(builder.auth0Client, Auth0Client::class.java)
        B5.d.c(builder.stringFormatter, StringResourceFormatter::class.java)

        // From here each provider is a factory that holds the providers it depends on. Kotlin
        // locals must be declared before use, so a provider has to appear above every factory that
        // takes it.
        val contextProvider = B5.c.a(builder.context)
        val jsonCodecProvider = B5.c.a(builder.jsonCodec)
        // Secure storage needs the context and the JSON codec. This one secureStorageProvider
        // object also feeds session config, session resolution and the auth API factory.
        val secureStorageProvider = SecureStorageFactory(contextProvider, jsonCodecProvider)
        val dispatchersProvider = B5.c.a(builder.dispatchers)
        val sessionConfigProvider = SessionConfigFactory(secureStorageProvider, dispatchersProvider)
        val profilesServiceProvider = B5.c.a(builder.profilesService)
        val stringFormatterProvider = B5.c.a(builder.stringFormatter)
        val profileStringMapperProvider = ProfileStringMapperFactory(stringFormatterProvider)
        val sessionResolverProvider = SessionResolverFactory(
            profilesServiceProvider,
            profileStringMapperProvider,
            secureStorageProvider,
            dispatchersProvider
        )
        val pinFlowProvider = B5.c.a(builder.pinFlow)
        // Time comes from the fixed TimeApi instance holder rather than from the builder. The same
        // timeApiProvider reaches the profiles, user and viewing-session controllers.
        val timeApiProvider = B5.b_2.c(TimeApi.InstanceHolder.INSTANCE)
        val profilesControllerProvider = B5.b_2.c(
            ProfilesControllerFactory(
                sessionConfigProvider,
                sessionResolverProvider,
                pinFlowProvider,
                timeApiProvider
            )
        )
        // This one tokenStorageProvider object is passed to the auth, subscription,
        // user-controller and auth API factories.
        val tokenStorageProvider = B5.b_2.c(TokenStorageFactory(contextProvider, jsonCodecProvider))
        val cookieJarProvider = B5.c.a(builder.cookieJar)
        val loginViewProvider = B5.c.b(builder.loginView)
        // The auth use case receives the login view provider, whose view may be null.
        val authUseCaseProvider = AuthUseCaseFactory(loginViewProvider, dispatchersProvider, tokenStorageProvider)
        val userServiceProvider = B5.c.a(builder.userService)
        val userDetailsMapperProvider = UserDetailsMapperFactory()
        val userDataUseCaseProvider = UserDataUseCaseFactory(
            userServiceProvider,
            userDetailsMapperProvider,
            dispatchersProvider
        )
        val productsServiceProvider = B5.c.a(builder.productsService)
        val productUseCaseProvider = ProductUseCaseFactory(productsServiceProvider, dispatchersProvider)
        // Subscription data combines token storage with the user-data and product use cases, so
        // those two factories are created first.
        val subscriptionUseCaseProvider = SubscriptionUseCaseFactory(
            tokenStorageProvider,
            userDataUseCaseProvider,
            productUseCaseProvider,
            dispatchersProvider
        )
        val profileMapperProvider = ProfileMapperFactory()
        val profileUseCaseProvider = ProfileUseCaseFactory(userServiceProvider, profileMapperProvider)
        val sessionStarterProvider = SessionStarterFactory()
        val networkStatusApiProvider = B5.c.a(builder.networkStatusApi)
        val keyStorageProvider = B5.b_2.c(KeyStorageFactory(contextProvider))
        val auth0ClientProvider = B5.c.a(builder.auth0Client)
        // The user controller is needed by the Auth0 module before it can be built itself
        val userControllerDelegate = B5.a_2<UserProfileApi>()
        // The Auth0 module receives userControllerDelegate while it is still empty. The user
        // controller factory below in turn takes auth0ModuleProvider, which is the cycle the
        // delegate breaks.
        val auth0ModuleProvider = B5.b_2.c(
            Auth0ClientModuleFactory(
                keyStorageProvider,
                auth0ClientProvider,
                userControllerDelegate,
                loginViewProvider
            )
        )
        val userControllerProvider = B5.b_2.c(
            UserControllerFactory(
                timeApiProvider,
                tokenStorageProvider,
                cookieJarProvider,
                authUseCaseProvider,
                userDataUseCaseProvider,
                subscriptionUseCaseProvider,
                profileUseCaseProvider,
                sessionStarterProvider,
                pinFlowProvider,
                networkStatusApiProvider,
                auth0ModuleProvider,
                loginViewProvider
            )
        )
        // Throws IllegalStateException when the delegate's a already holds a value, so the
        // assignment on the next line can take effect only once per delegate.
        if (userControllerDelegate.a != null) {
            throw IllegalStateException()
        }
        // userControllerProvider goes into the delegate only after it is built. The auth API and
        // viewing-session factories receive the delegate, not userControllerProvider itself.
        userControllerDelegate.a = userControllerProvider
        val logoutUseCaseProvider = LogoutUseCaseFactory(userServiceProvider)
        val parentalControlUseCaseProvider = ParentalControlUseCaseFactory(pinFlowProvider)
        val storageApiProvider = B5.c.a(builder.storageApi)
        // Password handling depends on the storage API and on the parental control use case, which
        // is shared with the auth API and viewing-session factories.
        val passwordUseCaseProvider = PasswordUseCaseFactory(storageApiProvider, parentalControlUseCaseProvider)
        val viewingSessionUseCaseProvider = ViewingSessionUseCaseFactory(userServiceProvider)
        // The auth API factory produces the SumoApi. It takes both the Auth0 module and the raw
        // Auth0 client provider, plus the delegate in place of the user controller.
        val sumoApiProvider = B5.b_2.c(
            AuthApiFactory(
                profilesControllerProvider,
                userControllerDelegate,
                logoutUseCaseProvider,
                parentalControlUseCaseProvider,
                passwordUseCaseProvider,
                viewingSessionUseCaseProvider,
                tokenStorageProvider,
                pinFlowProvider,
                secureStorageProvider,
                auth0ModuleProvider,
                auth0ClientProvider
            )
        )
        // The session refresher, client info and session verifier feed only the viewing-session
        // controller below.
        val sessionRefresherProvider = SessionRefresherFactory(userServiceProvider, dispatchersProvider)
        val clientInfoProvider = B5.c.a(builder.clientInfo)
        val sessionVerifierProvider = SessionVerifierFactory(clientInfoProvider, pinFlowProvider)
        val viewingSessionControllerProvider = B5.b_2.c(
            ViewingSessionControllerFactory(
                userControllerDelegate,
                profilesControllerProvider,
                sessionRefresherProvider,
                parentalControlUseCaseProvider,
                sessionVerifierProvider,
                loginViewProvider,
                timeApiProvider,
                dispatchersProvider
            )
        )

        // This is the first get() in this method. It runs after userControllerDelegate has been
        // given its provider, and the API is requested before the three controllers.
        api = sumoApiProvider.get()
        // The user controller is read through the delegate, the same object the Auth0 module, auth
        // API and viewing-session factories were given.
        userController = userControllerDelegate.get()
        profilesController = profilesControllerProvider.get()
        viewingSessionController = viewingSessionControllerProvider.get()

        // Only the SumoApi is registered as an API. The three controllers are handed to
        // addLifecycles instead.
        apiRegistry.registerApi(SumoApi::class.java, api)
        apiRegistry.addLifecycles(
            userController,
            profilesController,
            viewingSessionController
        )
    }

    /**
     * Five classes are named here, including AuthScreen, which must therefore itself be a Library
     * to fit the return type.
     */
    override fun getDependencies() : Set<Class<out Library>> {
        return setOf(
            Auth0Plugin::class.java,
            StoragePlugin::class.java,
            NetworkApiPlugin::class.java,
            ServicePlugin::class.java,
            AuthScreen::class.java
        )
    }

    /**
     * Only StoragePlugin and NetworkApiPlugin, two of the five classes from getDependencies, are
     * repeated here as LibraryDependency entries.
     */
    override fun getLibraryDependencies() : List<LibraryDependency> {
        return listOf(
            LibraryDependency(StoragePlugin::class.java),
            LibraryDependency(NetworkApiPlugin::class.java)
        )
    }

    companion object
}
