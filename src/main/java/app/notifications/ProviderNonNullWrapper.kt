package app.notifications

import javax.inject.Provider

class ProviderNonNullWrapper(
    val provider: Any
) : Provider<Any> {
    override fun get(): Any {
        // A null from the provider throws instead of being returned.
        return (provider as Provider<*>).get() ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
