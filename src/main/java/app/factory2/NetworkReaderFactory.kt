/*
 * Supplies a new NetworkReader on every get() call, fulfilling the injection Factory contract.
 */
package app.factory2

import android.content.Context
import app.di.Factory
import app.di.Provider

class NetworkReaderFactory(private val contextProvider: Provider<Context>) : Factory<NetworkReader> {
  override fun get(): NetworkReader {
    contextProvider.get()
    return NetworkReader()
  }
}
