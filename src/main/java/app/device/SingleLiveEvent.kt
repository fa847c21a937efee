package app.device

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.logging.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An event that is only passed once to an observer even if multiple observers are present.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

	/**
	 * Set on every setValue and cleared by the first observer that delivers the value.
	 */
	val mPending = AtomicBoolean(false)

	@MainThread
	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		// Only warns; later observers are still added but compete for the same flag.
		if (hasActiveObservers()) {
			Timber.w("Multiple observers registered but only one will be notified of changes.")
		}
		// Observe the internal MutableLiveData
		super.observe(owner, SingleEventObserver(this, observer))
	}

	@MainThread
	override fun setValue(value: T?) {
		// Set before super.setValue, which dispatches to active observers, so they see the flag
		// already raised.
		mPending.set(true)
		super.setValue(value)
	}
}
