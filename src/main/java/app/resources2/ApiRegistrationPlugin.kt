package app.resources2

import android.content.Context
import app.commonapi.ApiBuilder
import app.contextapi.ContextApiBuilder
import app.plugin.core.ApiRegistry
import app.plugin.core.Library
import app.plugin.core.LibraryApi
import app.plugin.core.LibraryDependency
import app.plugin.core.AuthSessionHolder
import app.resource.StringResourceFormatter
import app.resource.StringResourceSource

/**
 * Android-specific resource plugin.
 * Registers the concrete [ContextStringProvider] as the context-aware [StringResourceFormatter]
 * implementation.
 */
class ApiRegistrationPlugin : StringResourceSource {

    /**
     * Set only in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var api: StringResourceFormatter

    /**
     * Access the registered [StringResourceFormatter] after [initialize] has been called.
     *
     * Must only be called after [initialize] has completed; returns the registered implementation.
     */
    fun api(): LibraryApi = api

    override fun initialize(
        apiRegistry: ApiRegistry,
        sessionHolder: AuthSessionHolder?,
        attachCommonApi: (ApiBuilder) -> Unit
    ) {
        val builder = ContextApiBuilder()
        // The common API fills the builder here, so the context must not be read before this call.
        attachCommonApi(builder)
        // Fails when the common API did not provide a Context
        B5.d.c(builder.context, Context::class.java)
        val context = builder.context
        // Assigned before registering, so api() already returns the instance the registry holds.
        api = ContextStringProvider(context)
        apiRegistry.registerApi(StringResourceFormatter::class.java, api)
    }

    /**
     * Needs no other libraries, so it can initialize in any order.
     */
    override fun getDependencies(): Set<Class<out Library>> = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()

    companion object
}
