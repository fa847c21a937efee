package app.support

import app.upload.ValueSupplier
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzoz
import G6.C_2
import kotlinx.coroutines.ensureActive
import java.io.Closeable
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class AppUtils(val type: Int) : ValueSupplier {
	override fun zza(): Any = when (type) {
		2 -> zznu.zzau().toInt()
		3 -> zznu.zzx()
		else -> zzoz.zza()
	}
}

/** Closes this when non-null, attaching [t] as a suppressed exception if closing fails. */
fun Closeable?.finallyClose(t: Throwable?) {
	if (this == null) return
	// Without a pending throwable, a close failure propagates to the caller.
	if (t == null) {
		close()
		return
	}
	try {
		close()
	} catch (suppressed: Throwable) {
		// The original t stays primary, and a close failure is attached to it.
		t.addSuppressed(suppressed)
	}
}

/** Picks a fragment from a [NavHostFragment]'s child fragment manager. */
fun NavHostFragment.lastChildFragment(): Fragment = C_2.k0(childFragmentManager.fragments)

/** Java-style Long → Int hash (high XOR low). */
fun Long.toIntHash(): Int = (this xor (this ushr 32)).toInt()

/** Applies a bold span over the first occurrence of [boldText] in [text]. */
fun applyBoldSpanInString(text: String, boldText: String): SpannableStringBuilder {
	val idx = text.indexOf(boldText)
	val builder = SpannableStringBuilder(text)
	// With no match, the builder is returned with no span.
	if (idx > -1) {
		// The end index is exclusive. For "Hello world" and "world", idx is 6 and the bold covers
		// 6..11.
		builder.setSpan(StyleSpan(Typeface.BOLD), idx, idx + boldText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
	}
	return builder
}

/** Yields the thread of the current dispatcher to other waiting coroutines. */
suspend fun safeYield(): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
	val context = continuation.context
	// A cancelled job throws here, so a cancelled coroutine never yields and resumes.
	context.ensureActive()
	// Only a dispatched continuation can be re-queued. For any other kind, the call returns Unit
	// at once, after the cancellation check above.
	val dispatched = continuation.intercepted() as? i7.f<*>
	if (dispatched == null) {
		Unit
	} else {
		val dispatcher = dispatched.d
		// The task goes to the dispatcher's yield queue and this call suspends. The dispatcher
		// resumes it later.
		if (dispatcher.isDispatchNeeded(context)) {
			// f and c are set before the hand-off, so they are in place whenever the dispatcher
			// runs the task.
			dispatched.f = Unit
			dispatched.c = 1
			dispatcher.dispatchYield(context, dispatched)
			COROUTINE_SUSPENDED
		} else {
			val yieldContext = c7.W0_2()
			val yieldingContext = context + yieldContext
			dispatched.f = Unit
			dispatched.c = 1
			dispatcher.dispatchYield(yieldingContext, dispatched)
			// This is checked after dispatchYield. If a is still false, the dispatcher accepted
			// the task, so the call suspends at 105.
			if (yieldContext.a) {
				// Unconfined dispatcher: run the pending unconfined tasks on the thread's event loop
				val eventLoop = c7.O0_2.a()
				val queue = eventLoop.c
				if (queue != null && !queue.isEmpty()) {
					if (eventLoop.p0()) {
						dispatched.f = Unit
						dispatched.c = 1
						eventLoop.n0(dispatched)
						COROUTINE_SUSPENDED
					} else {
						eventLoop.o0(true)
						// o0(true) is paired with m0(true) in finally, so the event loop is
						// restored even if running the task throws.
						try {
							dispatched.run()
							while (eventLoop.r0()) {
							}
						} catch (e: Throwable) {
							dispatched.m(e, null)
						} finally {
							eventLoop.m0(true)
						}
						Unit
					}
				} else {
					Unit
				}
			} else {
				COROUTINE_SUSPENDED
			}
		}
	}
}
