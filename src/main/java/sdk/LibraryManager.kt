package sdk

import android.app.Application
import api.ApiBuilder
import configuration.SdkConfiguration
import context.ApplicationAware
import app.dispatch2.AppCoroutineDispatchers
import events.SdkEventBus
import app.plugin.core.Library
import app.plugin.core.LibraryFactory
import app.pin.contract.PinFlowListener
import app.profile.state.ProfileCreator
import app.profile.state.ProfileLoader
import app.profile.state.ProfileSource

/**
 * This class will allow to register the needed modules by the application when creating the sdk.
 */
class LibraryManager(
    private val application: Application,
    private val eventBus: SdkEventBus,
    private val config: SdkConfiguration.ConfigBuilder
) {

  /**
   * Keeps insertion order; a null value means the library was added without a factory.
   */
  private val libraries = LinkedHashMap<Class<*>, LibraryFactory?>()

  private val libraryFactories = LinkedHashMap<Class<*>, LibraryFactory?>()

  private var pinFlowListener: PinFlowListener<*>? = null

  private var state = AppCoroutineDispatchers()

  internal val rxErrorHandler: RxErrorHandler? = null

  /**
   * Add a library so it is initialize.
   */
  fun library(clazz: Class<out Library>,
              factory: LibraryFactory? = null) = apply { libraries[clazz] = factory }


  /**
   * Used to attach Common Api into [ApiBuilder].
   */
  internal fun attachCommonApi(api: ApiBuilder,
                               configuration: SdkConfiguration) {
    // The checks are independent, so a builder implementing several interfaces receives every
    // matching service, in this order.
    if (api is ApplicationAware) {
      api.application = application
    }
    if (api is ProfileCreator) {
      api.create(configuration.attachDispatchers())
    }
    if (api is ProfileSource) {
      // The cast throws ClassCastException unless the session is an SdkSession, and
      // internalSessionManager must already be injected.
      api.fetch((configuration.attachSdkSession() as SdkSession).internalSessionManager)
    }
    if (api is ProfileLoader) {
      api.load(state)
    }
  }

  /**
   * Depth-first registration where each library class needs a no-arg constructor, since it is
   * instantiated reflectively.
   */
  private fun registerLibrary(library: Class<out Library>,
                              initialInstance: LibraryFactory?,
                              allLibraries: ArrayList<Pair<Library, LibraryFactory?>>) {
    val newLibrary = library.newInstance()
    for (dependencies in newLibrary.libraryDependencies) {
      val subLib = dependencies.libraryClass
      //if the dependencies have already been created
      if (libraries.keys.any { subLib.isAssignableFrom(it) })
        // Skipped when any registered class is the dependency class or a subtype of it.
        continue

      //find the "new" instance of the library to use
      val depToUseInstance = dependencies.dependencyExtra ?: libraries[newLibrary::class.java]
      //register
      libraries[dependencies.instanceClass] = depToUseInstance

      // register the know library
      registerLibrary(dependencies.instanceClass, depToUseInstance, allLibraries)
    }
    // Added after the recursion returns, so every dependency appears in allLibraries before its
    // dependent.
    allLibraries.add(Pair(newLibrary, initialInstance))
  }

  companion object {
    /**
     * counter for the number of time a library is a dependencies
     * for a given other librayry.
     * NOTE: Cycling dependencies (not supported) mean infinite recursion.
     */
    private fun countDependents(library: Library,
                                list: ArrayList<Pair<Library, LibraryFactory?>>,
                                countMap: LinkedHashMap<Library, Int>) {
      // A library with no dependencies is reset to Int.MAX_VALUE on every visit, whatever was
      // counted before.
      if (library.dependencies.isEmpty()) {
        countMap[library] = Int.MAX_VALUE
        return
      } else {
        library.dependencies.forEach {
          // Only the first matching pair is counted, and dependencies absent from the list are
          // ignored.
          val result = list.firstOrNull { pair ->
            it.isAssignableFrom(pair.first::class.java)
          }
          if (result != null) {
            // Counting starts at 0 on the first hit, so a library found three times ends at 2.
            countMap[result.first] = countMap[result.first]?.plus(1) ?: 0
            countDependents(result.first, list, countMap)
          }
        }
      }
    }
  }

}
