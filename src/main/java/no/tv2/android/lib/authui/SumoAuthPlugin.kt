/*
 * Registers the log-in library with the plugin system. initialize reads the APIs it needs from the
 * registry: three may be absent, and the rest are fetched with getApiOrThrow. It then lets the
 * caller's callback fill the same builder and checks the required values before building
 * AuthComponent. The component's navigation API is registered for others, and the component is
 * kept in a static field for getComponent. Each lateinit member here is usable only after
 * initialize has finished.
 */
package no.tv2.android.lib.authui

import analytics.Analytics
import analytics.AnalyticsLibrary
import android.content.Context
import authclient.Auth0Client
import app.auth.viewmodel.AuthApiModule
import app.auth.viewmodel.AuthViewModelFactory
import app.authui.NavigationEventType
import app.channel.ChannelApi
import app.channel.ChannelModule
import checks.DependencyLookup
import app.profile.state.ClientInfo
import commonapi.ApiBuilder
import config.ConfigApi
import config.ConfigLibrary
import app.plugin.core.CoreLibrary
import dagger.android.DispatchingAndroidInjector
import app.inject.AuthComponent
import di.AuthComponentBase
import di.AuthComponentBuilder
import app.dispatch2.AppCoroutineDispatchers
import app.authapi.ApiRegistrationModule
import app.authapi.ErrorMessageApi
import injection.HasDispatchingFragmentInjector
import app.pin.contract.PinFlow
import app.plugin.core.ApiRegistry
import app.plugin.core.Library
import app.plugin.core.LibraryDependency
import app.plugin.core.LibraryFactory
import profile.ProfileLibrary
import app.profile.ProfileSelectable
import config.RequestConfiguration
import app.resources2.ApiRegistrationPlugin
import app.resource.StringResourceFormatter
import app.plugin.modules.SdkApi
import app.plugin.modules.SdkLibrary
import app.resource.StringResourceSource
import app.sumo.api.SumoApi
import app.sumo.api.SumoApiPlugin

class SumoAuthPlugin : Library, HasDispatchingFragmentInjector {
    /**
     * Being a Set, the repeated CoreLibrary entry counts once.
     */
    override fun getDependencies(): Set<Class<out Library>> = setOf(
        CoreLibrary::class.java,
        ProfileLibrary::class.java,
        AnalyticsLibrary::class.java,
        ChannelModule::class.java,
        SumoApiPlugin::class.java,
        AuthApiModule::class.java,
        SdkLibrary::class.java,
        ApiRegistrationPlugin::class.java,
        CoreLibrary::class.java,
        ConfigLibrary::class.java,
        ApiRegistrationModule::class.java
    )

    override fun getLibraryDependencies(): List<LibraryDependency> = listOf(
        LibraryDependency(AuthApiModule::class.java),
        LibraryDependency(ChannelModule::class.java),
        LibraryDependency(SdkLibrary::class.java),
        LibraryDependency(ApiRegistrationModule::class.java),
        LibraryDependency(
            instanceClass = ApiRegistrationPlugin::class.java,
            appModule = StringResourceSource::class.java
        )
    )

    /**
     * Valid only after initialize has set the field; an earlier call throws
     * UninitializedPropertyAccessException.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any> = dispatchingAndroidInjector

    private lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    internal lateinit var api: NavigationEventType

    override fun initialize(
        apiRegistry: ApiRegistry,
        factory: LibraryFactory?,
        attachCommonApi: (ApiBuilder) -> Unit
    ) {
        // Analytics, profile selection and the auth client come from getApiOrNull and may stay
        // null; the other values use getApiOrThrow.
        val authComponentBuilder = AuthComponentBuilder().apply {
            vl_analytics = apiRegistry.getApiOrNull(Analytics::class.java)
            profileSelectable = apiRegistry.getApiOrNull(ProfileSelectable::class.java)
            sumoApi = apiRegistry.getApiOrThrow(SumoApi::class.java)
            authClient = apiRegistry.getApiOrNull(Auth0Client::class.java)
            stringResourceFormatter = apiRegistry.getApiOrThrow(StringResourceFormatter::class.java)
            channelApi = apiRegistry.getApiOrThrow(ChannelApi::class.java)
            authViewModelFactory = apiRegistry.getApiOrThrow(AuthViewModelFactory::class.java)
            sdkApi = apiRegistry.getApiOrThrow(SdkApi::class.java)
            errorMessageApi = apiRegistry.getApiOrThrow(ErrorMessageApi::class.java)
            requestConfiguration = apiRegistry.getApiOrThrow(ConfigApi::class.java).environment()
        }
        // The callback gets the builder before the checks below. context, profileProvider, pinFlow
        // and coroutinesDispatcherProvider are not set in this method, yet they are required
        // below.
        attachCommonApi.invoke(authComponentBuilder)
        // Every dependency except the optional ones must be present before the component is built
        authComponentBuilder.let { provider ->
            DependencyLookup.requireDependency(provider.context, Context::class.java)
            DependencyLookup.requireDependency(provider.profileProvider, ClientInfo::class.java)
            DependencyLookup.requireDependency(provider.pinFlow, PinFlow::class.java)
            DependencyLookup.requireDependency(provider.coroutinesDispatcherProvider, AppCoroutineDispatchers::class.java)
            DependencyLookup.requireDependency(provider.authViewModelFactory, AuthViewModelFactory::class.java)
            DependencyLookup.requireDependency(provider.channelApi, ChannelApi::class.java)
            DependencyLookup.requireDependency(provider.sdkApi, SdkApi::class.java)
            DependencyLookup.requireDependency(provider.errorMessageApi, ErrorMessageApi::class.java)
            DependencyLookup.requireDependency(provider.sumoApi, SumoApi::class.java)
            DependencyLookup.requireDependency(provider.stringResourceFormatter, StringResourceFormatter::class.java)
            DependencyLookup.requireDependency(provider.requestConfiguration, RequestConfiguration::class.java)
        }
        // The optional analytics, profile selection and auth client are passed on as they are,
        // possibly null.
        val authComponent = authComponentBuilder.let { provider ->
            AuthComponent(
                provider.context,
                provider.authViewModelFactory,
                provider.channelApi,
                provider.vl_analytics,
                provider.profileSelectable,
                provider.errorMessageApi,
                provider.sumoApi,
                provider.authClient,
                provider.stringResourceFormatter,
                provider.requestConfiguration
            )
        }
        // Registered under NavigationEventType so that other libraries can look the navigation API
        // up in the registry.
        api = authComponent.navigationEventApi()
        dispatchingAndroidInjector = authComponent.androidInjector()
        apiRegistry.registerApi(NavigationEventType::class.java, api)
        // Stored last, so getComponent sees a component only once initialize has fully succeeded;
        // a later call replaces it.
        component = authComponent
    }

    /**
     * Ordering among libraries is left entirely to Library.LibraryOrder.
     */
    override fun compareTo(other: Library): Int =
        Library.LibraryOrder.compareLibraries(this, other)

    companion object {
        // Shared by every instance; getComponent throws UninitializedPropertyAccessException until
        // some instance has finished initialize.
        private lateinit var component: AuthComponentBase
        fun getComponent(): AuthComponentBase = component
    }
}
