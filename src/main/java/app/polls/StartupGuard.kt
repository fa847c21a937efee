package app.polls

import J6.d
import J6.f
import S6.p_2
import android.os.SystemClock
import c7.w_2
import c7.z0_2
import com.google.common.base.VerifyException
import h7.y_2
import i7.B_2
import i7.u_2
import v.a_2.a_3
import v.g
import z.i
import z.j

class StartupGuard : j {
    companion object {
        /**
         * Throws VerifyException, with a message built from message and arg, only when condition
         * is false.
         */
        fun requireState(message: String, condition: Boolean, arg: Any?) {
            if (!condition) {
                throw VerifyException(i7.j.c(message, arg))
            }
        }

        // Runs the block in the scope; returns the suspension marker while the scope is still running.
        fun invokeSafely(scope: u_2<Any?>, receiver: Any?, block: p_2<Any?, d<Any?>, Any?>): Any? {
            val createFailure: Any? = try {
                if (block !is L6.a_2) K6.b_2.k(block, receiver, scope)
                else block.invoke(receiver, scope)
            } catch (e: Throwable) {
                // A throw from the block is not rethrown here; it is wrapped in w_2 and handed to
                // scope.N like any result.
                w_2(false, e)
            }

            val suspended = K6.a_2.COROUTINE_SUSPENDED
            // Identity check: when the block itself suspended, the scope is not given a result.
            return if (createFailure === suspended) {
                createFailure
            } else {
                val value = scope.N(createFailure)
                if (value === z0_2.b) {
                    suspended
                } else {
                    // The exception caught above surfaces only here, after the scope has taken it.
                    if (value is w_2) throw value.a
                    z0_2.a(value)
                }
            }
        }

        // Runs the block with the context's thread state applied and restores it afterwards.
        fun invokeWithTrace(
            context: f,
            value: Any?,
            threadState: Any?,
            block: p_2<Any?, d<Any?>, Any?>,
            continuation: d<Any?>
        ): Any? {
            // Kept so the finally block restores it even when the block throws.
            val previousState = B_2.c(context, threadState)
            try {
                val frame = y_2(continuation, context)
                return if (block !is L6.a_2) K6.b_2.k(block, value, frame) else block.invoke(value, frame)
            } finally {
                B_2.a(context, previousState)
            }
        }
    }

    // Both dimensions must be above 100; a dimension that is not a_3 counts as unlimited.
    override fun a(info: g): Boolean {
        // For example, a_3 sizes 200 and 50 give false, while 200 and a non-a_3 give true.
        val exceedsLimit =
            info.a.let { if (it is a_3) it.a else Int.MAX_VALUE } > 100 && info.b.let {
                if (it is a_3) it.a else Int.MAX_VALUE
            } > 100

        return exceedsLimit
    }

    // Recounts the directory entries at most every 30 calls or 30 seconds; fewer than 800 allows it.
    override fun b(): Boolean {
        // One lock guards the counter, the timestamp and the cached result together.
        synchronized(i.a) {
            // Post-increment compares the old count, so the 31st call after a reset recounts.
            if (i.c++ >= 30 || SystemClock.uptimeMillis() > i.d + 30000L) {
                i.c = 0
                i.d = SystemClock.uptimeMillis()
                // A null listing counts as zero entries, so it allows.
                i.e = (i.b.list() ?: emptyArray<String>()).size < 800
            }
            return i.e
        }
    }
}
