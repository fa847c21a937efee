package app.sumo

import android.content.Context
import app.auth.domains.AuthenticatedDomains
import app.auth.login.Auth0ApiImpl
import app.auth0.Auth0Client
import app.auth0.Auth0Config
import app.auth2.AuthCoordinator
import app.auth5.AuthFlowLauncher
import app.auth5.ClientInfo
import app.authapi.ErrorMessageApi
import app.authapi.ErrorMessageApiImpl
import app.authui.AuthUIApi
import app.authui.AuthViewModel
import app.authui.NavigationEventType
import app.channel.ChannelApi
import app.channel.DefaultChannelApi
import app.channel.DefaultChannelService
import app.credentials.CredentialsStore
import app.device.DeviceInfo2
import app.dispatch2.AppCoroutineDispatchers
import app.factory.Auth0Credentials
import app.factory2.NetworkMonitor
import app.factory2.NetworkReader
import app.factory2.NetworkStatusProvider
import app.info.AppInfoProvider
import app.inject.AuthComponent
import app.pin.contract.PinFlow
import app.plugin.core.SimpleApiRegistry
import app.session.SessionStateWatcher
import app.sumo.api.SumoApi
import app.sumo.auth.SumoAuthApi
import app.time.Clock
import app.time.TimeMarkProvider
import app.user.mapper.CommunicationConsentMapper
import app.user.mapper.GenderMapper
import app.user.mapper.ProfileListMapper
import app.resource.StringResourceFormatter
import app.sumo.controller.ProfilesController
import auth.storage.ProfilesCache
import app.user.mapper.UserInfoMapper
import app.user.profile.UserController
import app.user.profile.UserProfileApi
import app.profile.handler.ProfileHandler
import app.profile.handler.TermsUpdateHandler
import auth.oauth.Auth0Service
import auth.oauth.AuthApi
import auth.password.Auth0PasswordService
import auth.storage.AuthStorage
import auth.storage.UserCache
import auth.usecases.SubscriptionUseCase
import auth.usecases.UserCachedUseCase
import auth.usecases.UserEditUseCase
import auth.usecases.UserSubscriptionRefreshUseCase
import auth.usecases.UserUseCase
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import config.RequestConfiguration
import interceptor.AuthenticationInterceptor
import io.reactivex.rxjava3.core.Observable
import jsoncodec.JsonCodec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.melbetec.PersistentCookieJar
import network.api.NetworkStatusApi
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginCoordinator
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginCoordinatorFactory
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService
import sdk.SdkSession
import session.verify.RefreshIntervalUseCase
import session.verify.VerifySessionUseCase
import session.verify.ViewingSessionController
import viewing.session.AuthGateway
import viewing.session.ConnectivityMonitor
import viewing.session.SessionCoordinator
import viewing.session.ViewingSessionState

/**
 * The log-in/session graph of the app, built once by the application's component: the session
 * manager and its watcher, the Auth0 client (web log-in, stored and renewed tokens), the user
 * controller that builds the platform session, the [SumoApi] and the auth-UI API, all registered
 * in the library registry behind the SDK session.
 *
 * The platform REST services are Retrofit APIs on the configured base URLs (SumoDataApi on
 * sumoBaseUrl, the nested APIs on sumoApiUrl), over one OkHttp client that keeps the platform
 * cookies and adds the bearer header for the authenticated hosts only; the Auth0 REST API is on
 * the Auth0 URL without it. The network library (connectivity) is registered here too, since it
 * starts and stops with the session. What other parts of the app own comes in: the web cookie
 * jar, the foreground/background signal, the device token, strings, and the profile/password edit
 * use case.
 */
class SumoAuthGraph @JvmOverloads constructor(
    context: Context,
    val auth0Config: Auth0Config,
    val requestConfiguration: RequestConfiguration,
    cookieJar: PersistentCookieJar,
    foreground: Observable<Boolean>,
    deviceToken: () -> String,
    stringResourceFormatter: StringResourceFormatter,
    userEditUseCase: (UserService) -> UserEditUseCase,
    val dispatchers: AppCoroutineDispatchers = AppCoroutineDispatchers(),
    private val clock: Clock = Clock.SYSTEM,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {
    private val appContext = context.applicationContext
    private val jsonCodec = JsonCodec()

    val registry = SimpleApiRegistry()

    val sessionManager: PinFlow = SessionCoordinator(AuthGateway(), ViewingSessionState(), ConnectivityMonitor())

    val sessionWatcher = SessionStateWatcher().also { it.onAttach(sessionManager) }

    /** Connectivity (the network library): watched while the session lifecycles run. */
    private val networkController = NetworkMonitor(appContext, sessionManager)

    val networkStatus: NetworkStatusApi = NetworkStatusProvider(networkController) { NetworkReader() }

    /** Adds the session's bearer header to the platform hosts only. */
    val authenticationInterceptor = AuthenticationInterceptor(sessionManager, AuthenticatedDomains(requestConfiguration))

    // REST --------------------------------------------------------------------------------------

    private val jsonMediaType = "application/json".toMediaType()

    private val platformClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .addInterceptor(authenticationInterceptor)
            .apply { requestConfiguration.additionalNetworkInterceptors?.forEach { addInterceptor(it) } }
            .build()
    }

    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(jsonCodec.json.asConverterFactory(jsonMediaType))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

    private val baseRetrofit by lazy { retrofit(requestConfiguration.sumoBaseUrl, platformClient) }
    private val apiRetrofit by lazy { retrofit(requestConfiguration.sumoApiUrl, platformClient) }

    private val dataApi = dagger.Lazy { baseRetrofit.create(SumoDataApi::class.java) }
    private val apiSumoApi = dagger.Lazy { apiRetrofit.create(SumoDataApi.ApiSumoApi::class.java) }
    private val productsApi = dagger.Lazy { apiRetrofit.create(SumoDataApi.ProductsApi::class.java) }
    private val purchaseApi = dagger.Lazy { apiRetrofit.create(SumoDataApi.PurchaseApi::class.java) }
    private val auth0RestApi = dagger.Lazy {
        retrofit(auth0Config.url.trimEnd('/') + "/", OkHttpClient()).create(AuthApi::class.java)
    }

    // Auth0 -------------------------------------------------------------------------------------

    private val account = Auth0(auth0Config.clientId, auth0Config.url)
    private val authenticationApiClient = AuthenticationAPIClient(account)
    private val credentialsManager = CredentialsManager(
        authenticationApiClient,
        SharedPreferencesStorage(appContext, AUTH0_STORAGE)
    )
    private val auth0Credentials = Auth0Credentials(auth0Config, credentialsManager, dispatchers, null)
    private val clientInfo by lazy { ClientInfo(AppInfoProvider(appContext), DeviceInfo2(appContext), jsonCodec.json) }
    private val credentialsStore = CredentialsStore(credentialsManager)

    val auth0Client: Auth0Client = Auth0ApiImpl(
        { AuthFlowLauncher(auth0Config, account, auth0Credentials, { clientInfo }, null) },
        { auth0Credentials },
        { Auth0Service(auth0RestApi.get(), jsonCodec.json, auth0Config, TimeMarkProvider(), dispatchers, credentialsStore) },
        { Auth0PasswordService(authenticationApiClient, auth0Config, credentialsStore) },
    )

    // Platform user and session ---------------------------------------------------------------------

    private val userService = UserService(dataApi, apiSumoApi, jsonCodec)
    private val profilesService = ProfilesService(apiSumoApi)
    private val productsService = ProductsService(productsApi, purchaseApi, jsonCodec.json)
    private val userCache = UserCache(appContext, jsonCodec)

    private lateinit var userControllerInstance: UserController

    val authCoordinator = AuthCoordinator(AuthStorage(appContext), { auth0Client }, { userControllerInstance }, null)

    val userController: UserProfileApi

    init {
        val userUseCase = UserUseCase(userService, UserInfoMapper(GenderMapper(), CommunicationConsentMapper()), dispatchers)
        userControllerInstance = UserController(
            scope,
            userCache,
            cookieJar,
            UserCachedUseCase(userCache, null, dispatchers),
            userUseCase,
            UserSubscriptionRefreshUseCase(userUseCase, SubscriptionUseCase(productsService, dispatchers), userCache, clock),
            userEditUseCase(userService),
            RefreshIntervalUseCase(clock, foreground),
            sessionManager,
            clock,
            networkStatus,
            authCoordinator,
            null,
        )
        userController = userControllerInstance
    }

    /** Fetches the profiles of a logged-in session and puts the active profile's token in the header. */
    val profilesController = ProfilesController(
        scope,
        sessionManager,
        profilesService,
        ProfileListMapper(stringResourceFormatter),
        ProfilesCache(appContext, jsonCodec),
        clock,
    )

    val sumoApi: SumoApi = SumoAuthApi(sessionManager, userController, authCoordinator, userService, profilesService, deviceToken)

    // Auth UI ---------------------------------------------------------------------------------------

    val channelApi: ChannelApi = DefaultChannelApi(DefaultChannelService())

    val errorMessageApi: ErrorMessageApi = ErrorMessageApiImpl(channelApi)

    val navigationEventType: NavigationEventType = AuthUIApi(
        { null },
        channelApi,
        PortalLoginCoordinatorFactory(auth0Client, userController, sessionManager),
        { sumoApi },
        AuthViewModel(errorMessageApi, { sumoApi }, channelApi),
        auth0Client,
    )

    /** The auth library's component: SumoAuthActivity and its screens read it through [authComponent]. */
    internal val authUiComponent: AuthComponent = AuthComponent.create(
        appContext,
        channelApi,
        null,
        null,
        errorMessageApi,
        sumoApi,
        auth0Client,
        stringResourceFormatter,
        requestConfiguration,
        navigationEventType,
        { PortalLoginCoordinator(auth0Client, userController, sessionManager) },
        TermsUpdateHandler(ProfileHandler({ userService }, { userController }, { dispatchers }), { null }),
        userService,
    ).also { authComponent = it }

    /** The SDK session: foreground restores/refreshes the session, background stops the refresh. */
    val sdkSession = SdkSession().also {
        it.internalSessionManager = sessionManager
        it.libraryRegistryProvider = dagger.Lazy { registry }
    }

    init {
        // The auth header is readable (by the interceptor) before the session lifecycles start.
        sessionManager.repository.setListener(authCoordinator)
        registry.registerApi(SumoApi::class.java, sumoApi)
        registry.registerApi(Auth0Client::class.java, auth0Client)
        registry.registerApi(NavigationEventType::class.java, navigationEventType)
        registry.registerApi(ChannelApi::class.java, channelApi)
        registry.registerApi(ErrorMessageApi::class.java, errorMessageApi)
        registry.registerApi(NetworkStatusApi::class.java, networkStatus)
        registry.addLifecycles(networkController, userController, profilesController)
    }

    /** The periodic viewing-session check while logged in; a kicked session reports KICKED. */
    internal val viewingSessionController =
        ViewingSessionController(scope, sessionManager, VerifySessionUseCase(userService))

    init {
        registry.addLifecycles(viewingSessionController)
    }

    companion object {
        private const val AUTH0_STORAGE = "com.auth0.authentication.storage"

        /**
         * The auth library's component of the graph built last. Static so that SumoAuthActivity,
         * which the system creates, can reach it; reading it before the graph exists throws.
         */
        @Volatile
        private var authComponent: AuthComponent? = null

        internal fun authComponent(): AuthComponent =
            authComponent ?: throw IllegalStateException("The log-in graph is not built yet")
    }
}
