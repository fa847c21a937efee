/*
 * Registers this library's APIs with the shared registry. initialize builds an ApiBuilderImpl,
 * fills its channel API from the registry and lets the caller attach common APIs. It then checks
 * the channel dependency, builds a q_2 from it and registers an ErrorMessageApiImpl on the same
 * channel API. The q_2 result is kept in the companion's authInternal, which holds null until
 * initialize has run.
 */
package app.authapi

import app.api.ApiBuilder
import app.api.ApiBuilderImpl
import app.channel.ChannelApi
import app.channel.ChannelModule
import app.plugin.core.ApiRegistry
import app.plugin.core.Library
import app.plugin.core.LibraryDependency
import app.plugin.core.LibraryFactory
import app.di.DependencyLookup
import com.google.firebase.auth.internal.q_2

internal class ApiRegistrationModule : Library {

    override fun initialize(apiRegistry: ApiRegistry, libraryFactory: LibraryFactory, attachCommonApi: (ApiBuilder) -> Unit) {
        val api = ApiBuilderImpl()
        api.channelApi = apiRegistry.getApi(ChannelApi::class.java)
        attachCommonApi(api)

        // The check comes before the channel API is handed to q_2 and ErrorMessageApiImpl, both of
        // which are built from it.
        DependencyLookup.checkDependency(api.channelApi, ChannelApi::class.java)

        val authInternalApi = q_2(api.channelApi)
        apiRegistry.registerApi(ErrorMessageApi::class.java, ErrorMessageApiImpl(api.channelApi))
        authInternal = authInternalApi
    }

    /**
     * ChannelModule is declared both here and in getLibraryDependencies, so a new dependency has
     * to be added to both lists.
     */
    override fun getDependencies(): Set<Class<out Library>> = setOf(ChannelModule::class.java)

    override fun getLibraryDependencies(): List<LibraryDependency> = listOf(
        LibraryDependency(ChannelModule::class.java)
    )

    companion object {
        // Written by initialize and null before that call.
        internal var authInternal: q_2? = null
    }
}
