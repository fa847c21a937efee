/*
 * Bridges lifecycle events to two plain callbacks: ON_START runs onStartCallback and ON_STOP runs
 * onStopCallback once this observer is registered with a Lifecycle.
 */
package com.pridato.tv2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MelmevoAppLifecycleObserver(
    private val onStartCallback: () -> Unit,
    private val onStopCallback: () -> Unit
) : LifecycleObserver {


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        onStopCallback.invoke()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        onStartCallback.invoke()
    }
}
