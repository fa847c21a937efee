/*
 * Coroutine exception handler that acts only on API levels O through O_MR1. There it passes each
 * exception to the thread's uncaught-exception pre-handler, which it finds by reflection. On other
 * levels exceptions are ignored.
 */
package app.dispatch

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MainExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Holding this means the lookup has not run yet; afterwards it holds the cached Method or
     * null, so a failed lookup is never retried.
     */
    @Volatile
    private var preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) {
            var preHandlerTmp = preHandler
            if (preHandlerTmp === this) {
                preHandlerTmp = runCatching {
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                        .takeIf { Modifier.isPublic(it.modifiers)  && Modifier.isStatic(it.modifiers) }
                }.getOrNull()
                preHandler = preHandlerTmp
            }

            // The method is invoked as a static; a null or mistyped result drops the exception.
            val preHandlerTmp2 = (preHandlerTmp as Method?)?.invoke(null) as? Thread.UncaughtExceptionHandler

            preHandlerTmp2?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
