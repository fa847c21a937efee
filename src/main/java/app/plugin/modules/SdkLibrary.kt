/*
 * Registers a new SdkApiImpl under the SdkApi key when initialized, ignoring the factory and
 * attachCommonApi arguments, and declares no dependencies.
 */
package app.plugin.modules

import app.plugin.core.ApiRegistry
import app.plugin.core.Library
import app.plugin.core.LibraryDependency
import app.plugin.core.LibraryFactory
import app.plugin.core.ApiBuilder
import java.util.concurrent.atomic.AtomicBoolean

class SdkLibrary : Library {
    lateinit var sdkApi: SdkApi

    override fun initialize(
        apiRegistry: ApiRegistry,
        libraryFactory: LibraryFactory?,
        attachCommonApi: Function1<ApiBuilder, Unit>
    ) {
        val api = SdkApiImpl()
        AtomicBoolean(false)
        apiRegistry.registerApi(SdkApi::class.java, api)
    }

    /**
     * With an empty set, compareTo never ranks it after another library on dependency grounds; it
     * comes before libraries that list it and after core libraries.
     */
    override fun getDependencies(): Set<Class<out Library>> = emptySet()

    override fun getLibraryDependencies(): List<LibraryDependency> = emptyList()
}
