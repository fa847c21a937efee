/*
 * Wires the authentication feature into the plugin registry. initialize fills a CommonApiBuilder
 * from the attachCommonApi callback and from APIs already registered, then checks each required
 * field against its expected type. It wraps the values in providers and builds the handlers,
 * coordinators and presenters that take them. Ten of those objects are keyed by class and handed
 * to a ViewModelFactory, which is registered as the AuthViewModelFactory, and a
 * TrackerAuthSessionController is added as a lifecycle. Both public fields are set only by
 * initialize.
 */
package app.auth.viewmodel

import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsPlugin
import app.auth.Auth0Client
import app.auth.forgotpw.ForgotPasswordHandler
import app.viewmodel.ViewModelAccessor
import app.auth.view.LoginView
import app.auth3.AuthStatusHandler
import app.auth4.AuthSessionHandler
import app.base.AuthBase
import app.builder.ApiBuilder
import app.common.api.CommonApiBuilder
import app.di.DependencyLookup
import app.di.ProviderFactory
import app.dispatch2.AppCoroutineDispatchers
import app.login.LoginViewModel
import app.login.api.LoginApi
import app.login.portal.PortalLoginCoordinator
import app.login2.InstanceRegistry
import app.login2.LoginCoordinator
import config.RequestConfiguration
import app.pin.contract.PinFlow
import app.pin.viewmodel.PinViewModel
import app.fenlaro.FenlaRoHandler
import app.plugin.core.ApiRegistry
import app.plugin.core.AuthSessionHolder
import app.plugin.core.Library
import app.plugin.core.LibraryDependency
import app.profile.ProfilePlugin
import app.profile.ProfileSelectable
import app.profile.handler.ProfileHandler
import app.profile.handler.TermsUpdateHandler
import app.profile.state.ClientInfo
import app.profile.viewmodel.ProfileViewModel
import app.resource.StringResourceFormatter
import app.resources.StringResourcePlugin
import app.resources2.ApiRegistrationPlugin
import app.session.api.SessionApi
import app.sumo.services.SumoServicesApi
import app.sumo.services.SumoServicesPlugin
import app.terms.TermsUpdateController
import app.tracker.TrackerAuthSessionController
import app.ui.ComposableContents
import app.sumo.api.SumoApiPlugin
import app.user.edit.UserEditViewModel
import app.user.edit2.UserEditPresenter
import app.util.Preconditions
import app.viewmodel.ViewModelFactory
import gate.AbstractPinGate
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import no.tv2.android.lib.data.sumo.user.UserService
import parentalcontrol.ParentalControlHandler
import passwordedit.presentation.PasswordEditPresenter
import passwordedit.viewmodel.PasswordEditViewModel

class AuthApiModule : Library {
    /**
     * Set near the end of initialize; reading it before then throws
     * UninitializedPropertyAccessException, as for any unset lateinit property.
     */
    lateinit var api: AuthViewModelFactory

    /**
     * Built from the unwrapped pin flow, composable contents and analytics rather than from
     * providers, then added to the registry as a lifecycle.
     */
    lateinit var trackerAuthSessionController: TrackerAuthSessionController

    /**
     * authSessionHolder is not read here. The steps run in a fixed order: the callback and
     * registry lookups fill the builder, the type checks run, then objects are built bottom up so
     * each constructor receives values already created, e.g. TermsUpdateHandler takes the
     * ProfileHandler made just before it.
     */
    override fun initialize(apiRegistry: ApiRegistry, authSessionHolder: AuthSessionHolder?, attachCommonApi: (ApiBuilder) -> Unit) {
        val builder = CommonApiBuilder()

        // Runs first: context, clientInfo, pinFlow and dispatchers are never assigned in this
        // method, so they must come from this callback or from the builder itself before the
        // checks below read them.
        attachCommonApi.invoke(builder)

        // SumoServicesApi is fetched with getApiOrThrow; its four services and its request
        // configuration are copied into the builder, and each is type-checked below.
        val sumoServicesApi = apiRegistry.getApiOrThrow(SumoServicesApi::class.java)
        builder.content = sumoServicesApi.service.content
        builder.products = sumoServicesApi.service.products
        builder.user = sumoServicesApi.service.user
        builder.urlShortener = sumoServicesApi.service.urlShortener
        builder.requestConfiguration = sumoServicesApi.requestConfiguration


        // These four also use getApiOrThrow and are checked below, unlike the three fetched with
        // getApi.
        builder.sessionApi = apiRegistry.getApiOrThrow(SessionApi::class.java)
        builder.composableContents = apiRegistry.getApiOrThrow(ComposableContents::class.java)

        builder.auth0Client = apiRegistry.getApiOrThrow(Auth0Client::class.java)
        builder.stringFormatter = apiRegistry.getApiOrThrow(StringResourceFormatter::class.java)


        // Analytics, profile selection and the login view are looked up with getApi, are left out
        // of the type checks, and are later wrapped with ProviderFactory.ofLazy, while every other
        // value uses ProviderFactory.of.
        builder.analytics = apiRegistry.getApi(Analytics::class.java)
        builder.profileSelectable = apiRegistry.getApi(ProfileSelectable::class.java)
        builder.loginView = apiRegistry.getApi(LoginView::class.java)

        // check dependencies
        DependencyLookup.requireType(builder.context, Context::class.java)
        // Each value in this list must pass requireType against its expected class; context and
        // clientInfo are checked although nothing later in this method reads them.
        DependencyLookup.requireType(builder.clientInfo, ClientInfo::class.java)
        DependencyLookup.requireType(builder.pinFlow, PinFlow::class.java)
        DependencyLookup.requireType(builder.dispatchers, AppCoroutineDispatchers::class.java)
        DependencyLookup.requireType(builder.sessionApi, SessionApi::class.java)
        DependencyLookup.requireType(builder.composableContents, ComposableContents::class.java)
        DependencyLookup.requireType(builder.auth0Client, Auth0Client::class.java)
        DependencyLookup.requireType(builder.stringFormatter, StringResourceFormatter::class.java)
        // member of sumo service api
        DependencyLookup.requireType(builder.products, ProductsService::class.java)
        DependencyLookup.requireType(builder.user, UserService::class.java)
        DependencyLookup.requireType(builder.content, ContentService::class.java)
        DependencyLookup.requireType(builder.urlShortener, UrlShortenerService::class.java)
        DependencyLookup.requireType(builder.requestConfiguration, RequestConfiguration::class.java)

        // Local copies of the checked builder fields; the same values feed the providers and,
        // unwrapped, the TrackerAuthSessionController.
        val pinFlow = builder.pinFlow

        val dispatchers = builder.dispatchers

        val composableContents = builder.composableContents
        val auth0Client = builder.auth0Client
        val stringFormatter = builder.stringFormatter


        val analytics = builder.analytics
        val profileSelectable = builder.profileSelectable

        val userService = builder.user
        val requestConfiguration = builder.requestConfiguration


        val loginView = builder.loginView


        // One provider is made per value and shared by every object that needs it, so, for
        // example, all handlers below receive the same composableContentsProvider instance.
        val composableContentsProvider = ProviderFactory.of(composableContents)

        val authSessionHandler = AuthSessionHandler(composableContentsProvider)


        val analyticsProvider = ProviderFactory.ofLazy(analytics)
        val stringFormatterProvider = ProviderFactory.of(stringFormatter)

        val authStatusHandler = AuthStatusHandler(
            stringFormatterProvider,
            composableContentsProvider,
            analyticsProvider
        )


        val fenlaRoHandler = FenlaRoHandler(
            stringFormatterProvider,
            composableContentsProvider,
            analyticsProvider
        )

        val passwordEditPresenter = PasswordEditPresenter(
            stringFormatterProvider,
            composableContentsProvider,
            analyticsProvider
        )

        val userEditPresenter = UserEditPresenter(
            stringFormatterProvider,
            composableContentsProvider,
            analyticsProvider
        )


        val pinFlowProvider = ProviderFactory.of(pinFlow)
        val profileSelectableProvider = ProviderFactory.ofLazy(profileSelectable)

        // Built before both login coordinators because each takes it as a constructor argument, so
        // they share one registry.
        val instanceRegistry = InstanceRegistry(
            profileSelectableProvider,
            composableContentsProvider,
            analyticsProvider,
            stringFormatterProvider
        )

        val dispatcherProvider = ProviderFactory.of(dispatchers)
        val auth0ClientProvider = ProviderFactory.of(auth0Client)

        val loginCoordinator = LoginCoordinator(
            composableContentsProvider,
            analyticsProvider,
            pinFlowProvider,
            stringFormatterProvider,
            instanceRegistry,
            dispatcherProvider,
            auth0ClientProvider
        )

        val requestConfigurationProvider = ProviderFactory.of(requestConfiguration)
        val loginViewProvider = ProviderFactory.ofLazy(loginView)

        val portalLoginCoordinator = PortalLoginCoordinator(
            composableContentsProvider,
            pinFlowProvider,
            auth0ClientProvider,
            instanceRegistry,
            dispatcherProvider,
            requestConfigurationProvider,
            loginViewProvider
        )

        // Shared by ParentalControlHandler and ProfileHandler.
        val userServiceProvider = ProviderFactory.of(userService)

        val parentalControlHandler = ParentalControlHandler(
            userServiceProvider,
            stringFormatterProvider,
            composableContentsProvider,
            analyticsProvider
        )


        val forgotPasswordHandler = ForgotPasswordHandler(
            composableContentsProvider,
            analyticsProvider,
            stringFormatterProvider
        )

        val profileHandler = ProfileHandler(
            userServiceProvider,
            composableContentsProvider,
            dispatcherProvider
        )

        // Takes the ProfileHandler object itself rather than a provider, so it has to be created
        // after it.
        val termsUpdateHandler = TermsUpdateHandler(
            profileHandler,
            analyticsProvider
        )

        // The expected size of 10 is checked as non-negative before use; it equals the number of
        // entries added below.
        Preconditions.checkNonNegative(10, "expectedSize")
        val viewModelsBuilder = com.google.common.collect.g.a_2<Class<*>, Any>(10)
        viewModelsBuilder.b(AbstractPinGate::class.java, authSessionHandler)
        viewModelsBuilder.b(AuthBase::class.java, authStatusHandler)
        viewModelsBuilder.b(PasswordEditViewModel::class.java, fenlaRoHandler)
        viewModelsBuilder.b(LoginViewModel::class.java, passwordEditPresenter)
        viewModelsBuilder.b(UserEditViewModel::class.java, userEditPresenter)
        viewModelsBuilder.b(LoginApi::class.java, loginCoordinator)
        viewModelsBuilder.b(PortalLoginViewModel::class.java, portalLoginCoordinator)
        viewModelsBuilder.b(ProfileViewModel::class.java, parentalControlHandler)
        viewModelsBuilder.b(PinViewModel::class.java, forgotPasswordHandler)
        viewModelsBuilder.b(TermsUpdateController::class.java, termsUpdateHandler)

        // The ten class-keyed entries go into the ViewModelFactory, and the ViewModelAccessor
        // wrapping it becomes api.
        val factory = ViewModelFactory(viewModelsBuilder.a())

        api = ViewModelAccessor(factory)

        trackerAuthSessionController = TrackerAuthSessionController(
            pinFlow,
            composableContents,
            analytics
        )

        // Registration comes last, after api and the tracker controller are both set, so the
        // registry receives initialized objects.
        apiRegistry.run {
            registerApi(AuthViewModelFactory::class.java, api)
            addLifecycles(trackerAuthSessionController)
        }
    }

    companion object Companion

    /**
     * Declares five library classes as dependencies: the analytics, profile, Sumo API, string
     * resource and Sumo services plugins.
     */
    override fun getDependencies(): Set<Class<out Library>> {
        return setOf(
            AnalyticsPlugin::class.java,
            ProfilePlugin::class.java,
            SumoApiPlugin::class.java,
            StringResourcePlugin::class.java,
            SumoServicesPlugin::class.java
        )
    }

    /**
     * A shorter list of two: SumoApiPlugin with no fallback, and StringResourcePlugin with
     * ApiRegistrationPlugin named as its fallback.
     */
    override fun getLibraryDependencies(): List<LibraryDependency> {
        return listOf(
            LibraryDependency(SumoApiPlugin::class.java),
            LibraryDependency(StringResourcePlugin::class.java, fallback = ApiRegistrationPlugin::class.java),
        )
    }


}
