package castsetup

import javax.inject.Provider

/**
 * Process-wide holder of the cast component. The app sets [componentProvider] when it sets up
 * casting, before the Cast framework asks the options provider for its options.
 */
object CastComponentHolder {
    lateinit var componentProvider: Provider<CastComponent>
}
