package relay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A hot event relay: accept() hands a value to everyone currently observing; late observers miss it.
 */
class EventRelay<T : Any> : Consumer<T> {

    private val subject = PublishSubject.create<T>().toSerialized()

    override fun accept(value: T) {
        subject.onNext(value)
    }

    fun observe(): Observable<T> = subject.hide()
}
