/*
 * Adds the setValue operator Kotlin calls when assigning a delegated property.
 */
package observable

import kotlin.reflect.KProperty

interface ReadWriteProperty<in T, V>: ReadOnlyProperty<T, V> {
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
