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
            // getMethod searches public methods, inherited ones included, and throws
            // NoSuchMethodException when the name is missing.
            val method = instance.javaClass.getMethod(methodName)
            return method.invoke(instance, *args)
        }
    }
}
