/*
 * Declares the getValue operator Kotlin calls when reading a delegated property.
 */
package observable

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
