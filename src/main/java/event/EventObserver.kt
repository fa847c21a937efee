package event

import androidx.lifecycle.Observer

// Passes each event's content to the block only the first time it is observed.
class EventObserver<T : Any>(private val block: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        (if (event.handled) null else event.run {
            // Set before returning content, so a later delivery of the same Event is skipped.
            handled = true
            content
        })?.let(block)
    }
}
