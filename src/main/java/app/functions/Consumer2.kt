package app.functions

/** A callback that is handed one value (a poll row's state binder gets each new look). */
fun interface Consumer2<T> {
    fun accept(value: T)
}
