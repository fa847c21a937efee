/*
 * Groups unrelated helpers in a companion object beside a class that implements three interfaces,
 * where the constructor's type decides which call zza delegates to. The helpers share no state
 * apart from the mutable shared field. None calls another except the duration pair: addDuration
 * recurses on itself to split a value too large for the target unit, and subtractDuration falls
 * back to infiniteDurationOf when the raw difference overflows.
 */
package misc

import android.os.Looper
import app.analytics.AuthenticatedType
import app.analytics.LoginReasonEntity
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzpf
import comparators.SelectorComparator
import java.util.HashMap
import java.util.TreeSet
import kotlin.math.sign

open class MiscUtils(val type: Int) : l6.f, app.upload.T_2, e2.j {

    /**
     * Each call returns a new empty TreeSet with natural ordering, so anything added later must be
     * mutually comparable.
     */
    override fun a(): Any = TreeSet<Any>()

    override fun apply(value: Any): Any {
        // The input must be an Array; whatever B5.g.e returns is iterated and each element cast to
        // non-null Any, so a null element throws.
        val values = value as Array<Any?>
        return (B5.g.e(values) as Iterable<Any?>).map { it as Any }
    }

    /**
     * A type of 7 delegates to zznu.zzac(); every other value, including 0 and negatives, goes to
     * zzpf.zzb().
     */
    override fun zza(): Any =
        when (type) {
            7 -> zznu.zzac()
            else -> zzpf.zzb()
        }

    companion object {
        /**
         * Mutable static slot, null until a caller assigns it; no helper in this class reads or
         * writes it.
         */
        @JvmField
        var shared: e2.b_2? = null

        @JvmStatic
        fun combineRequirements(vararg requirements: (Any?) -> Comparable<*>?): SelectorComparator {
            // An empty vararg fails here with IllegalArgumentException before any comparator is
            // built.
            requirements.size.let { require(it > 0) }
            return SelectorComparator(requirements)
        }

        @JvmStatic
        inline fun <T : Comparable<T>> compareNullable(a: T?, b: T?) =
            when {
                // Nulls sort first: (null, 3) gives -1, (3, null) gives 1, and identical
                // references, two nulls included, give 0 without calling compareTo.
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }

        @JvmStatic
        @JvmName("requirePositiveSizeAndStep")
        fun requirePositiveSizeAndStep(size: Int, step: Int) {
            require(size > 0 && step > 0) {
                // The message lambda runs only on failure; size 0 with step 0 yields the short
                // message, while size 0 with step 2 names both values.
                if (size != step) {
                    "Both size $size and step $step must be greater than zero."
                } else {
                    "size $size must be greater than zero."
                }
            }
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): M6.b_2<E> = M6.b_2(entries)

        /**
         * Only the sign matters: any negative rawValue gives b7.b_2.c_3, zero or positive gives
         * b7.b_2.b, the pair addDuration stores as negativeInfinite and positiveInfinite.
         */
        @JvmStatic
        fun infiniteDurationOf(rawValue: Long): Long = if (rawValue < 0) b7.b_2.c_3 else b7.b_2.b

        @JvmStatic
        fun escapeBytes(input: com.google.protobuf.i): String {
            // Capacity starts at the input length, which is exact when every byte is printable;
            // escapes only grow it.
            val builder = StringBuilder(input.size())
            for (i in 0..<input.size()) {
                val byteValue: Byte = input.d(i)
                // A negative byte sign-extends, so c.code can exceed 0xFF; only the low eight bits
                // reach the octal digits below.
                val c: Char = byteValue.toInt().toChar()

                when (c) {
                    '\n' -> builder.append("\\n")
                    '\r' -> builder.append("\\r")
                    '\t' -> builder.append("\\t")
                    '\u000B' -> builder.append("\\v") // 0xb
                    '\u0007' -> builder.append("\\a") // 0x7
                    '\b' -> builder.append("\\b") //  0x8
                    '\u000C' -> builder.append("\\f") // 0xc
                    '\'' -> builder.append("\\'")
                    '\"' -> builder.append("\\\"")
                    '\\' -> builder.append("\\\\")
                    else -> // Only printable ASCII characters are between 0x20 and 0x7E.
                        if (c >= ' ' && c <= '~') {
                            builder.append(c)
                        } else {
                            // Three octal digits from bits 7-6, 5-3 and 2-0: byte 0x01 becomes
                            // \001 and byte 0x80 becomes \200.
                            builder.append('\\')
                            builder.append((((c.code ushr 6) and 3) + '0'.code).toChar())
                            builder.append((((c.code ushr 3) and 7) + '0'.code).toChar())
                            builder.append(((c.code and 7) + '0'.code).toChar())
                        }
                }
            }
            return builder.toString()
        }

        // A NaN on the left sorts below any number, a NaN on the right above it.
        @JvmStatic
        fun Double.compareTo(other: Double): Int {
            // With a NaN on either side all three tests are false, so only the else branch sees
            // NaN: (NaN, 1.0) gives -1, (1.0, NaN) gives 1 and (NaN, NaN) gives 0.
            return when {
                this < other -> -1
                this > other -> 1
                this == other -> 0
                else -> if (!other.isNaN()) -1 else if (!isNaN()) 1 else 0
            }
        }

        @JvmStatic
        fun maxOfFloats(a: Float, vararg other: Float): Float {
            // Starts from a, so an empty vararg returns a; maxOf on floats returns NaN when either
            // argument is NaN, and the same holds for minOf below.
            var maxValue = a
            for (float in other) {
                maxValue = maxOf(maxValue, float)
            }
            return maxValue
        }

        @JvmStatic
        fun minOfFloats(a: Float, vararg other: Float): Float {
            var minValue = a
            for (float in other) {
                minValue = minOf(minValue, float)
            }
            return minValue
        }

        @JvmStatic
        fun addDuration(l: Long, r: Long, unit: b7.d): Long {
            val rl: Long = b7.b_2.n(r, unit)
            // (x - 1) or 1 equals Long.MAX_VALUE only for x = Long.MAX_VALUE or Long.MIN_VALUE,
            // since MIN - 1 wraps to MAX; an l at either extreme is returned unchanged, and the
            // throw fires only when b7.b_2.k(r) holds and l and rl differ in sign.
            return if ((l - 1L) or 1L == Long.MAX_VALUE) {
                if (b7.b_2.k(r) && ((l xor rl) < 0)) {
                    throw IllegalArgumentException("Summing infinities of different signs")
                }
                l
            } else if ((rl - 1L) or 1L == Long.MAX_VALUE) {
                // The duration overflows in the target unit, so it is added in two halves.
                val negativeInfinite: Long = b7.b_2.c_3
                val positiveInfinite: Long = b7.b_2.b
                // The lowest bit of r selects which of the branches below computes half.
                val unitBit = r.toInt() and 1
                var half = 0L
                if (unitBit == 0) {
                    // For an even r, half comes from (r shr 1) / 2: r = 8 gives 4 / 2 = 2 before
                    // M5.b_2.d.
                    half = M5.b_2.d((r shr 1) / 2)
                } else if (b7.b_2.k(r)) {
                    val signum = 2.sign
                    if (b7.b_2.k(r)) {
                        if (signum == 0) {
                            throw IllegalArgumentException("Multiplying infinite duration by zero yields an undefined result.")
                        }
                        half = if (signum > 0) r else b7.b_2.p(r)
                    } else if (signum != 0) {
                        val value = r shr 1
                        val scale = signum.toLong()
                        val product = value * scale
                        if (unitBit == 0) {
                            if (-2147483647L <= value && value < 2147483648L) {
                                half = M5.b_2.d(product)
                            } else if (product / scale == value) {
                                half = if (-4611686018426999999L <= product && product < 4611686018427000000L) {
                                    M5.b_2.d(product)
                                } else {
                                    M5.b_2.b(product / 1000000)
                                }
                            } else {
                                val nanosInMillis = 1000000L
                                val millis = value / nanosInMillis
                                val millisProduct = millis * scale
                                val totalMillis = (value - millis * nanosInMillis) * scale / nanosInMillis + millisProduct
                                if (millisProduct / scale == millis && (totalMillis xor millisProduct) >= 0L) {
                                    half = M5.b_2.b(Y6.m_2.w(totalMillis, Y6.l_2(-4611686018427387903L, 4611686018427387903L)))
                                } else {
                                    half = if (signum.sign * value.sign <= 0) negativeInfinite else positiveInfinite
                                }
                            }
                        } else if (product / scale == value) {
                            half = M5.b_2.b(Y6.m_2.w(product, Y6.l_2(-4611686018427387903L, 4611686018427387903L)))
                        } else {
                            half = if (signum.sign * value.sign <= 0) negativeInfinite else positiveInfinite
                        }
                    }
                } else {
                    // Halves value and keeps the remainder scaled by 1000000: value 7 gives
                    // quotient 3 and 3 * 1000000 + 1 * 1000000 / 2 = 3500000.
                    val value = r shr 1
                    val divisor = 2L
                    val quotient = value / divisor
                    if (-4611686018426L <= quotient && quotient < 4611686018427L) {
                        val nanosInMillis = 1000000L
                        half = M5.b_2.d(quotient * nanosInMillis + (value - quotient * divisor) * nanosInMillis / divisor)
                    } else {
                        half = M5.b_2.b(quotient)
                    }
                }
                val halfInUnit = b7.b_2.n(half, unit)
                // Same extreme test as above; if half converts without landing on Long.MIN_VALUE
                // or MAX_VALUE, two nested calls add half to l first and then the value b7.b_2.m
                // derives from r and half, otherwise the extreme halfInUnit is returned.
                if ((1L or (halfInUnit - 1L)) != Long.MAX_VALUE) {
                    addDuration(addDuration(l, half, unit), b7.b_2.m(r, b7.b_2.p(half)), unit)
                } else {
                    halfInUnit
                }
            } else {
                val result = l + rl
                // Overflow leaves result with a sign differing from both operands, and the sum is
                // clamped by l's sign: l = Long.MAX_VALUE - 1 with rl = 5 wraps negative and
                // returns Long.MAX_VALUE.
                if ((result xor l) and (result xor rl) < 0) {
                    if (l < 0) Long.MIN_VALUE else Long.MAX_VALUE
                } else {
                    result
                }
            }
        }

        @JvmStatic
        fun subtractDuration(l: Long, r: Long, unit: b7.d): Long {
            var result: Long = l - r
            // Negative only when result shares r's sign but not l's, which is exactly when l - r
            // overflowed; l = Long.MIN_VALUE with r = 1 wraps to Long.MAX_VALUE.
            if (((result xor l) and (result xor r).inv()) < 0) {
                val durationUnitMs: b7.d = b7.d.MILLISECONDS

                // For a unit declared before MILLISECONDS in the enum, quotients by the factor
                // from M5.d.f and remainders are subtracted separately, the quotient difference
                // converted in MILLISECONDS and the remainder difference in unit.
                if (unit < durationUnitMs) {
                    val factor = M5.d
                        .f(1, durationUnitMs, unit)
                    val lDiv = l / factor
                    val rDiv = r / factor
                    val lRem = l % factor
                    val rRem = r % factor
                    return b7.b_2.m(M5.b_2.i(lDiv - rDiv, durationUnitMs), M5.b_2.i(lRem - rRem, unit))
                } else {
                    // A wrapped result carries the opposite sign to the true difference; that sign
                    // picks the value from infiniteDurationOf before b7.b_2.p is applied.
                    return b7.b_2.p(infiniteDurationOf(result))
                }
            } else {
                result = M5.b_2.i(result, unit)
                return result
            }
        }

        @JvmStatic
        fun buildLoginSuccessEvent(
            authenticatedType: AuthenticatedType,
            entityTv2LoginReason: LoginReasonEntity
        ): Z4.m_2 {
            // The reason entity goes into the event's list a before the event-specification entry,
            // so a holds them in that order.
            val event = Z4.m_2(
                "iglu:com.example/example_login_success/jsonschema/1-0-0",
                HashMap<String, Any>()
            )
                .apply {
                    a.add(entityTv2LoginReason.toSchemaEvent())
                }
            // All four specification fields are fixed strings, identical on every call; only the
            // reason entity varies.
            val eventSpecification = HashMap<String, Any>()
            eventSpecification["id"] = "EVENT_SPECIFICATION_ID"
            eventSpecification["name"] = "Example login success"
            eventSpecification["data_product_id"] = "DATA_PRODUCT_ID"
            eventSpecification["data_product_name"] = "Example Login"
            event.a.add(
                c5.b_2(
                    "iglu:com.snowplowanalytics.snowplow/event_specification/jsonschema/1-0-2",
                    eventSpecification
                )
            )
            return event
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // myLooper() is null on a thread without a Looper, which never equals the main Looper,
            // so such threads report false.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }
}
