package app.notifications

object FilterFalse : l6.f<Any, Any> {
    /**
     * Keeps only false entries, e.g. [true, false, false] gives [false, false].
     */
    override fun apply(value: Any): Any {
        return (value as List<Boolean>).filter { !it }
    }

}
