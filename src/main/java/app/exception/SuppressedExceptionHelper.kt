/*
 * Attaches one throwable to another as suppressed by invoking Throwable.addSuppressed through
 * reflection; the method is looked up once, when the nested companion is first initialized.
 */
package app.exception

import java.lang.reflect.Method

internal open class SuppressedExceptionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the lookup found nothing, the invoke is skipped and nothing is attached.
        AddSuppressedMethod.addSuppressedMethod?.invoke(cause, exception)
    }

    private class AddSuppressedMethod {
        companion object {
            // Resolved reflectively; null where the runtime lacks the method.
            @Suppress("UNUSED")
            val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
                it.name == "getSuppressed"
            }

            val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
                it.name == "addSuppressed" &&
                    it.parameterTypes.size == 1 &&
                    it.parameterTypes[0] == Throwable::class.java
            }
        }
    }
}
