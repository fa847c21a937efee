package app.state

import app.functions.Consumer2
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Holds the current look of a row; a subscriber gets it at once and again after each [set].
 */
class ItemStateBox<T : Any>(initial: T) {

    private val subject = BehaviorSubject.createDefault(initial)

    val value: T
        get() = subject.value!!

    fun set(state: T) = subject.onNext(state)

    fun subscribe(consumer: Consumer2<in T>): Disposable = subject.subscribe { consumer.accept(it) }
}
