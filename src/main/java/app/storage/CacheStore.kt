/*
 * zza picks a value by type code: 2 and 3 call zznu, with 3 converted toInt, and anything else
 * calls zzpl.zze. b returns null and c ignores its arguments. createCacheMap creates a new
 * ConcurrentHashMap on each call.
 */
package app.storage

import app.upload.T_2
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzpl
import e2.j
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class CacheStore(private val type: Int) : CacheBackend, T_2, j {
    override fun zza(): Any {
        return when (type) {
            2 -> zznu.zzal()
            3 -> zznu.zzi().toInt()
            else -> zzpl.zze()
        }
    }
    companion object {
        @JvmStatic
        fun reset(out: Appendable, o: Any?, transform: ((Any?) -> CharSequence)?) {
            // A given transform always wins. Null and CharSequence values are appended directly,
            // so null writes the text "null". A Char uses the char overload, and anything else
            // uses toString.
            when {
                transform != null -> out.append(transform(o))
                o == null || o is CharSequence -> out.append(o as CharSequence?)
                o is Char -> out.append(o)
                else -> out.append(o.toString())
            }
        }
    }

    override fun b(item: L.e): File? = null

    override fun c(key: L.e, data: N.f) {}

    override fun createCacheMap(): Any = ConcurrentHashMap<Any, Any>()
}
