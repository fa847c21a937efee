/*
 * Builds the channel service and the ChannelApi that wraps it, then registers that API with the
 * registry passed to initialize. The lateinit api field is only assigned in initialize, so it must
 * not be read before initialize has run.
 */
package app.channel

import app.channel.inject.ChannelApiFactory
import app.channel.inject.ChannelServiceFactory
import app.plugin.core.ApiBuilder
import app.plugin.core.ApiRegistry
import app.plugin.core.Library
import app.plugin.core.LibraryDependency
import app.plugin.core.LibraryFactory

/**
 * Library module that provides the [ChannelApi].
 */
class ChannelModule : Library {

    /**
     * Store the api.
     */
    lateinit var api: ChannelApi

    override fun compareTo(other: Library) = super.compareTo(other)

    override fun initialize(
        apiRegistry: ApiRegistry,
        services: LibraryFactory?,
        attachCommonApi: (ApiBuilder) -> Unit
    ) {
        // DoubleCheck.provider memoizes the service factory, so every get on this provider yields
        // one instance, and the API factory receives that provider.
        val serviceProvider = dagger.internal.DoubleCheck.provider(ChannelServiceFactory.InstanceHolder.INSTANCE)
        // The API provider is read once and cast to ChannelApi; services and attachCommonApi are
        // not used.
        api = dagger.internal.DoubleCheck.provider(ChannelApiFactory(serviceProvider)).get() as ChannelApi

        // Register the API.
        apiRegistry.registerApi(ChannelApi::class.java, api)
    }

    /**
     * Getter list of dependencies.
     */
    override fun getDependencies(): MutableSet<Class<out Library>> {
        // Reports no library classes this module depends on.
        return emptySet<Class<out Library>>() as MutableSet<Class<out Library>>
    }

    /**
     * Getter list of library dependencies.
     */
    override fun getLibraryDependencies(): MutableList<LibraryDependency> {
        // Reports no library dependencies.
        return emptyList<LibraryDependency>() as MutableList<LibraryDependency>
    }
}
