package app.notifications

import app.inject.Provider
import misc.Value

class ProviderNonNullWrapper(
    private val provider: Any
) : Provider<Value> {
    override fun get(): Value {
        // A null from the provider throws instead of being returned. Non-Value results fail the
        // cast.
        return (provider as Provider<*>).get() as Value? ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
