package app.device

import androidx.lifecycle.Observer

/**
 * A observer that passes only a single update from the observable. The remaining values are swallowed until [observable]
 * changes value again.
 *
 * @property observable The event to observe.
 * @property observer The receiver for the events.
 */
class SingleEventObserver<T>(private val observable: SingleLiveEvent<T>, private val observer: Observer<in T>) : Observer<T> {

	/**
	 * The pending flag lives on the shared event, so only the first wrapper to clear it delivers.
	 */
	override fun onChanged(event: T) {
		if (observable.mPending.compareAndSet(true, false)) {
			observer.onChanged(event)
		}
	}
}
