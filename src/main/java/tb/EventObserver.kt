package tb

/** Observes one-off events, under the name the match summary uses. */
typealias EventObserver<T> = event.EventObserver<T>
