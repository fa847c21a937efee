/*
 * Implements an activity hook that does nothing on each activity and a value supplier that picks a
 * measurement value by `type`. Its companion groups unrelated helpers: resuming a cancellable
 * continuation with a handler, building enum serializers with optional per-entry names and
 * annotations, claiming a reusable cancellable continuation from a dispatched continuation,
 * updating probe records when a coroutine resumes, and reading `RemoteMessage` data with a
 * fallback.
 */
package app.support

import app.lifecycle.ActivityHook
import app.upload.ValueSupplier
import android.app.Activity
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzos
import com.google.android.gms.internal.measurement.zzot
import com.google.firebase.messaging.RemoteMessage
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation

open class ContinuationUtils(val type: Int) : ActivityHook, ValueSupplier {

    override fun onActivity(activity: Activity) {
        // intentionally empty
    }

    /**
     * Only types 3 and 4 have their own getters; every other value, including the 0 that
     * `ImageCacheFiles` passes, falls to the default branch.
     */
    override fun zza(): Any = when (type) {
        3 -> zznu.zzbe()
        4 -> zzot.zzb()
        else -> zzos.zza()
    }

    companion object {
        fun resumeWithCancellable(continuation: c7.j<*>, handler: c7.i) {
            // Only `c7.l_2` instances are accepted, and the type check happens before the handler
            // is used, so any other implementation throws without calling `x`.
            if (continuation !is c7.l_2<*>) {
                throw UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported")
            }
            continuation.x(handler)
        }

        fun createEnumSerializerWithAnnotations(
            name: String,
            values: Array<Enum<*>>,
            serialNames: Array<String?>,
            annotations: Array<Array<Annotation>?>
        ): v7.x_2<*> {
            // The descriptor is sized to `values.size`, and `j` is called once per entry in array
            // order, so element positions follow the order of `values`.
            val descriptor: v7.f0_2 = v7.w_2(name, values.size)
            values.forEachIndexed { index: Int, entry: Enum<*> ->
                val elementName = G6.m_2.M(index, serialNames) as String? ?: entry.name
                descriptor.j(elementName, false)
                val entryAnnotations = G6.m_2.M(index, annotations) as Array<Annotation>?
                entryAnnotations?.forEach { annotation: Annotation ->
                    val added = descriptor.d_3
                    val propertiesAnnotations = descriptor.f
                    var list = propertiesAnnotations[added]
                    if (list == null) {
                        list = ArrayList<Annotation>(1)
                        propertiesAnnotations[descriptor.d_3] = list
                    }
                    list.add(annotation)
                }
            }
            // The annotated descriptor is attached through `b` after construction;
            // `createEnumSerializer` skips this step and only builds the serializer.
            val serializer = v7.x_2(name, values)
            serializer.b = descriptor
            return serializer
        }

        fun createEnumSerializer(name: String, values: Array<Enum<*>>): v7.x_2<*> =
            v7.x_2(name, values)

        fun getOrCreateCancellableContinuation(delegate: Continuation<*>): c7.l_2<*> {
            // Delegates that are not `i7.f` get a new instance built with 1 as its first argument,
            // and no reuse is attempted.
            if (delegate !is i7.f<*>) {
                return c7.l_2(1, delegate)
            }
            // Claim the cancellable continuation that the dispatched continuation may hold for reuse
            var reusable: c7.l_2<*>? = null
            // On a null state the claim token is stored and nothing is reused. A `c7.l_2` state is
            // swapped for the token, retrying while it is still unchanged. A token or `Throwable`
            // state loops again, and any other state throws.
            claim@ while (true) {
                val updater = i7.f.n
                val state = updater.get(delegate)
                val claimedToken = i7.g.b
                if (state == null) {
                    updater.set(delegate, claimedToken)
                    break
                }
                if (state is c7.l_2<*>) {
                    do {
                        if (updater.compareAndSet(delegate, state, claimedToken)) {
                            reusable = state
                            break@claim
                        }
                    } while (updater.get(delegate) === state)
                    continue
                }
                if (state !== claimedToken && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            if (reusable != null) {
                val stateUpdater = c7.l_2.m
                val state = stateUpdater.get(reusable)
                var result: c7.l_2<*>? = null
                // A claimed instance whose state is a `c7.v_2` with non-null `d` is not reused:
                // `r()` is called on it and control falls through to a new instance. Otherwise
                // `f_3` and the state are reset before the instance is returned.
                if (state is c7.v_2 && state.d != null) {
                    reusable.r()
                } else {
                    c7.l_2.f_3.set(reusable, 536870911)
                    stateUpdater.set(reusable, c7.b_2.a)
                    result = reusable
                }
                if (result != null) {
                    return result
                }
            }
            // The fallback is built with 2 as its first argument, unlike the 1 used for delegates
            // that are not dispatched.
            return c7.l_2(2, delegate)
        }

        fun probeCoroutineResumed(completion: Continuation<*>) {
            val installations = f7.f.b_2.a
            val probes = f7.f.f_3
            // Nothing happens unless the installation count is positive and either flag `c` is off
            // or the completion's context differs from `J6.h.a`.
            if (installations.get(probes) > 0 && (!f7.f.c || completion.context !== J6.h.a)) {
                // The probed state is always RUNNING here
                val equals = "RUNNING" == "RUNNING"
                var callerFrame: L6.d? = null
                if (equals) {
                    val frame = completion as? L6.d
                    if (frame != null && installations.get(probes) > 0) {
                        val capturedFrames = f7.f.e
                        // Removing the record means that, if no caller frame qualifies below, the
                        // record is no longer kept under any frame.
                        val info = capturedFrames.remove(frame)
                        if (info != null) {
                            val continuation = frame as Continuation<*>
                            synchronized(info) {
                                if (info._state == "RUNNING") {
                                    "RUNNING" == "RUNNING"
                                }
                                if (info.a > 0 && "RUNNING" == "SUSPENDED") {
                                    info.a--
                                } else {
                                    if (info._state == "RUNNING" && "RUNNING" == "SUSPENDED") {
                                        val reference = info._lastObservedFrame
                                        if ((reference?.get() as L6.d?) != null) {
                                            return@synchronized
                                        }
                                    }
                                    info._state = "RUNNING"
                                    val observedFrame = continuation as? L6.d
                                    // The frame is held weakly, so this record alone does not keep
                                    // the frame reachable.
                                    info._lastObservedFrame = if (observedFrame != null) WeakReference(observedFrame) else null
                                    info.lastObservedThread = if ("RUNNING" == "RUNNING") Thread.currentThread() else null
                                }
                            }
                            // This finds the nearest caller with a stack trace element, skipping
                            // frames that have none.
                            var caller = frame.callerFrame
                            while (caller != null) {
                                if (caller.getStackTraceElement() != null) {
                                    callerFrame = caller
                                    break
                                }
                                caller = caller.callerFrame
                            }
                            if (callerFrame == null) {
                                return
                            }
                            // The record is stored again under that caller, so the next resume
                            // lookup starts from it.
                            capturedFrames.put(callerFrame, info)
                            return
                        }
                        // For an uncaptured frame, the loop walks callers until it reaches an
                        // `f7.f.a_2` or the chain ends, and returns in both cases without changing
                        // anything.
                        var owner: L6.d = frame
                        while (true) {
                            if (owner is f7.f.a_2) {
                                return
                            }
                            owner = owner.callerFrame ?: return
                        }
                    }
                } else {
                    var frame = completion as? L6.d
                    var owner: f7.f.a_2? = null
                    while (frame != null) {
                        if (frame is f7.f.a_2) {
                            owner = frame
                            break
                        }
                        frame = frame.callerFrame
                    }
                    if (owner != null && f7.f.b_2.a.get(f7.f.f_3) > 0) {
                        throw NullPointerException()
                    }
                }
            }
        }

        /**
         * `def` is returned both when the key is absent and when it maps to null.
         */
        fun RemoteMessage.getMessageDataOrDefault(key: String, def: String): String =
            data[key] ?: def
    }
}
