/*
 * Builds and registers the network status API when the plugin library is initialized. initialize
 * lets the host fill a CommonApiBuilder through the passed lambda, then passes its context,
 * clientInfo and pinFlow to B5.d.c along with their expected classes. It wires context and pin
 * providers into a controller factory and a reader factory, builds a NetworkStatusProvider from
 * the controller and reader, registers it under NetworkStatusApi and adds the controller to the
 * registry's lifecycles.
 */
package network.api

import android.content.Context
import app.factory2.ContextFactory
import app.factory2.NetworkController
import app.factory2.NetworkReaderFactory
import app.factory2.NetworkStatusProvider
import app.pin.contract.PinFlow
import app.plugin.core.ApiRegistry
import app.plugin.core.Library
import app.plugin.core.LibraryDependency
import app.plugin.core.LibraryFactory
import app.profile.state.ClientInfo
import builder.ApiBuilder
import common.CommonApiBuilder

class NetworkApiPlugin : Library {
    /**
     * Both fields are set only inside initialize, so reading either before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: NetworkStatusApi
    lateinit var networkController: NetworkController

    override fun initialize(

        apiRegistry: ApiRegistry,
        libraryFactory: LibraryFactory?,
        attachCommonApi: ApiBuilder.() -> Unit
    ) {
        val builder = CommonApiBuilder()
        attachCommonApi.invoke(builder)

        B5.d.c(builder.context, Context::class.java)
        B5.d.c(builder.clientInfo, ClientInfo::class.java)
        B5.d.c(builder.pinFlow, PinFlow::class.java)

        val contextProvider = B5.c.a(builder.context)
        val pinProvider = B5.c.a(builder.pinFlow)
        val factory = ContextFactory(contextProvider, pinProvider)
        val networkController = B5.b_2.c(factory)
        val networkFactory = NetworkReaderFactory(contextProvider)
        val networkReader = B5.b_2.a(networkFactory)
        this.api = NetworkStatusProvider(networkController.get(), networkReader)

        this.networkController = networkController.get()

        apiRegistry.registerApi(NetworkStatusApi::class.java, api)
        apiRegistry.addLifecycles(this.networkController)
    }

    override val dependencies: Set<Class<out Library>>
        get() = emptySet()
    override val libraryDependencies: List<LibraryDependency>
        get() = emptyList()

    companion object
}
