/*
 * Groups small helpers: a value provider whose variant picks one of three sources, and companion
 * functions that build named serializers, find a descriptor's class, locate the hosting activity,
 * interleave strings, unwrap results, convert JSON to maps and map positions to values. The
 * helpers share no state.
 */
package app.serial.util

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import app.upload.ValueProvider
import c7.w_2
import com.google.android.gms.internal.measurement.zzob
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzpq
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONArray
import org.json.JSONObject
import t7.b_2
import v7.E_2
import v7.F_2
import v7.n0_2

class JsonBridgeContext(private val variant: Int) :
    ValueProvider {
    override fun get(): Any? {
        // Variants 3 and 4 each select their own source; every other variant, negatives included,
        // falls to the third.
        return when (variant) {
            3 -> zzob.zzb()
            4 -> zzot.zzc().toInt()
            else -> zzpq.zzb()
        }
    }

    companion object {
        fun namedSerializer(
            name: String,
            serializer: KSerializer<*>
        ): E_2 {
            return E_2(name, F_2(serializer))
        }


        /**
         * Recurses through descriptor.a for n0_2 until it reaches a b_2, whose b is returned; any
         * other descriptor gives null.
         */
        fun getKClass(descriptor: SerialDescriptor): KClass<*>? {
            return when (descriptor) {
                is b_2 -> descriptor.b
                is n0_2 -> getKClass(descriptor.a)
                else -> null
            }
        }

        fun findActivity(context: Context): ComponentActivity? {
            // The activity check must come first, since ComponentActivity is itself a
            // ContextWrapper and would otherwise be unwrapped past.
            return if (context is ComponentActivity) {
                context
            } else if (context is ContextWrapper) {
                findActivity(context.baseContext)
            } else {
                null
            }
        }

        fun interleave(s1: String, s2: String): String {
            // s1 must be as long as s2 or exactly one longer, else IllegalArgumentException; "ace"
            // and "bd" give "abcde".
            require((s1.length - s2.length) in 0..1) { "Invalid input received" }
            return buildString(s1.length + s2.length) {
                for (i in s1.indices) {
                    append(s1[i])
                    if (s2.length > i) {
                        append(s2[i])
                    }
                }
            }
        }

        fun unwrapResult(maybeResult: Any?): Any? =
            if (maybeResult is w_2) {
                F6.q_2.a(maybeResult.a)
            } else {
                maybeResult
            }

        fun jsonToMap(obj: JSONObject): Map<String, Any?> =
            obj.keys().asSequence().associateWith {
                when (val value = obj.get(it)) {
                    is JSONArray -> {
                        // Arrays are rebuilt as objects keyed "0", "1", ... so the recursion
                        // converts their elements too, and the values then become the list;
                        // {"a":[1,{"b":null}]} gives {a=[1, {b=null}]}.
                        jsonToMap(
                            JSONObject(
                                (0 until value.length()).associate { item ->
                                    item.toString() to value.get(item)
                                }
                            )
                        ).values.toList()
                    }
                    is JSONObject -> jsonToMap(value)
                    JSONObject.NULL -> null
                    else -> value
                }
            }

        // Returns the value whose zero-based position is i, or 1 if none matches.
        fun mapToOrdinal(i: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value == 0) {
                    throw NullPointerException()
                }
                if (value - 1 == i) {
                    return value
                }
            }
            // An out-of-range i, such as -1 or 6, returns 1, the same result as i = 0.
            return 1
        }

    }
}
