/*
 * Holds a delegated property value whose setter first asks beforeChange for approval, then stores
 * the value and calls afterChange.
 */
package observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    /**
     * Called only after the new value is stored, with the previous value still supplied.
     */
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean =
        true

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A false result leaves the stored value untouched and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
