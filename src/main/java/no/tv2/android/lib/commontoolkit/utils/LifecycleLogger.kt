/*
 * Each of the six callbacks passes its own name to logEvent. That method tags the Timber object
 * with the owner's simple class name, then logs the message at debug level. Subclasses can
 * override logEvent to change the output.
 */
package no.tv2.android.lib.commontoolkit.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.Timber

/**
 * Logs each lifecycle callback, tagged with the owner's class name.
 */
open class LifecycleLogger : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        logEvent(owner, "onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logEvent(owner, "onDestroy")
    }

    override fun onPause(owner: LifecycleOwner) {
        logEvent(owner, "onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        logEvent(owner, "onResume")
    }

    override fun onStart(owner: LifecycleOwner) {
        logEvent(owner, "onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        logEvent(owner, "onStop")
    }

    open fun logEvent(owner: LifecycleOwner, msg: String) {
        val logger = Timber
        // simpleName is null for anonymous classes, so an anonymous owner makes this throw.
        logger.tag(owner::class.simpleName!!)
        logger.d(msg)
    }
}
