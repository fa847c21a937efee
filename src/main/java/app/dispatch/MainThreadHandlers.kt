/*
 * Builds the main-thread Handler once and wraps it in InstanceRegistry to expose Main. Any failure
 * while creating it leaves Main null.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object MainThreadHandlers {
    @JvmField
    val DEFAULT_VALUE = 0

    @VisibleForTesting
    @JvmStatic
    fun createMainHandler(mainLooper: Looper): Handler {
        // API 28 and above use the public static createAsync, called here through reflection.
        val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, mainLooper) as Handler
        } else {
            // Older levels try the hidden constructor with a null callback and true. Only
            // NoSuchMethodException falls back to the public constructor; other reflection errors
            // propagate.
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(mainLooper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to the public API.
                Handler(mainLooper)
            }

        }

        return handler
    }
    @Volatile
    private var choreographer: Choreographer? = null

    val Main: AbstractDelayedDispatcher?

    init {
        Main = runCatching { InstanceRegistry(createMainHandler(Looper.getMainLooper())) }.getOrNull()
    }
}
