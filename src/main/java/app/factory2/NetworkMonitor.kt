/*
 * Tracks whether the device has internet access and publishes each change. updateConnectivity is
 * the single path: it checks the permission and ConnectivityManager and stores the answer in
 * connected. It pushes that answer to a BehaviorSubject only when it differs from the previous
 * one, and callers collect that subject through asFlow, so a new collector first receives the
 * latest value. The check runs once at construction, again in start(), and on every connectivity
 * broadcast between start() and stop(). The started flag turns repeated start() calls into no-ops
 * until stop() clears it.
 */
package app.factory2

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import app.logging.Timber
import app.pin.contract.PinFlow
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicBoolean

class NetworkMonitor(
  private val appContext: Context,
  private val sessionManager: PinFlow,
) : NetworkController {

  private val connectivityManager =
    appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  /**
   * Lets start() register the receiver once per start/stop cycle, even when called from several
   * threads.
   */
  private val started = AtomicBoolean(false)
  /**
   * Kept in step with the subject below: both begin true, so nothing is emitted unless a check
   * finds the network down.
   */
  private var connected = true
  // Starts in the connected state
  private val connectivityState = BehaviorSubject.createDefault(true)
  private val connectivityFlow: Flow<Boolean> = connectivityState.asFlow()

  init {
    updateConnectivity()
  }

  override fun isConnected(): Boolean {
    return connected
  }

  override fun getConnectivityFlow(): Flow<Boolean> {
    return connectivityFlow
  }

  private fun updateConnectivity() {
    val previous = connected
    // Without ACCESS_NETWORK_STATE the network is assumed to be available
    val hasAccessNetworkState = ContextCompat.checkSelfPermission(
      appContext,
      Manifest.permission.ACCESS_NETWORK_STATE
    ) == PackageManager.PERMISSION_GRANTED
    
    connected = if (hasAccessNetworkState) {
      try {
        // activeNetwork may be null, and the resulting null capabilities count as disconnected, as
        // does a network without the INTERNET capability.
        val activeNetwork = connectivityManager.getNetworkCapabilities(
          connectivityManager.activeNetwork
        )
        activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
      } catch (e: SecurityException) {
        // Permission not granted, fallback to activeNetworkInfo
        @Suppress("DEPRECATION")
        val activeNetwork = connectivityManager.activeNetworkInfo
        @Suppress("DEPRECATION")
        activeNetwork?.isConnectedOrConnecting == true
      }
    } else {
      true
    }
    // Reads the session controller; the value is not used
    sessionManager.controller
    // Emitting only on change keeps repeated broadcasts with the same result from reaching
    // collectors.
    if (previous != connected) {
      connectivityState.onNext(connected)
    }
  }

  private val networkReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      updateConnectivity()
    }
  }

  override fun start() {
    // getAndSet returns the old value, so a second start() before stop() returns before
    // registering the receiver again.
    if (started.getAndSet(true)) return
    updateConnectivity()
    try {
      @Suppress("DEPRECATION")
      appContext.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    } catch (e: Exception) {
      // The tag is one-shot per thread and is used up by the error call right after it.
      Timber.forest.setTag("NetworkController")
      Timber.forest.error(e)
    }
  }

  override fun stop() {
    // The flag is cleared before unregistering, so start() can run again even if unregistering
    // throws and is only logged.
    started.set(false)
    try {
      appContext.unregisterReceiver(networkReceiver)
    } catch (e: Exception) {
      Timber.forest.setTag("NetworkController")
      Timber.forest.error(e)
    }
  }

}
