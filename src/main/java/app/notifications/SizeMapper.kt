package app.notifications

object SizeMapper : l6.f<Any, Any> {
    override fun apply(value: Any): Any {
        // Returns the element count, e.g. [a, b, c] maps to 3.
        return (value as List<*>).size
    }

}
