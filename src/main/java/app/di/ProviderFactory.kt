package app.di

import javax.inject.Provider

/** Providers over instances that already exist (the auth library's graph is built by hand). */
object ProviderFactory {

    /** A provider of a required instance. */
    fun <T : Any> of(instance: T): Provider<T> = Provider { instance }

    /** A provider of an optional instance: it gives null when the app supplies none. */
    fun <T> ofLazy(instance: T?): Provider<T?> = Provider { instance }
}
