/*
 * Wraps a value with a handled flag, and equality compares only the content.
 */
package event

class Event<out T>(val content: T) {
    var handled = false

    override fun equals(other: Any?): Boolean {
        return content == (other as? Event<*>)?.content
    }
}
