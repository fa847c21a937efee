package app.json2

/**
 * Holds a constant and a helper for invoking methods via reflection.
 */
internal object ReflectionConstants {

    internal const val NONE = 0

    internal object MethodInvoker {
        /**
         * A generic method to invoke a method by name on any object.
         */
        fun invokeMethod(instance: Any, methodName: String, vararg args: Any?): Any? {
            // Public methods, inherited ones included, are searched by name and argument
            // count; NoSuchMethodException is thrown when none matches.
            val method = instance.javaClass.methods.firstOrNull {
                it.name == methodName && it.parameterTypes.size == args.size
            } ?: throw NoSuchMethodException("${instance.javaClass.name}.$methodName")
            return method.invoke(instance, *args)
        }
    }
}
