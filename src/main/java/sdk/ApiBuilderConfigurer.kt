package sdk

import api.ApiBuilder
import configuration.SdkConfiguration

/**
 * Attaches the common api services to an [ApiBuilder].
 */
internal class ApiBuilderConfigurer(private val libraryManager: LibraryManager,
                                    private val configuration: SdkConfiguration) : (ApiBuilder) -> Unit {
  /**
   * Delegates entirely to LibraryManager, which attaches services by the interfaces the builder
   * implements.
   */
  override fun invoke(builder: ApiBuilder) {
    libraryManager.attachCommonApi(builder, configuration)
  }
}
