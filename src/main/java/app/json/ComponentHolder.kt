/*
 * zza returns the result of one of two calls chosen by the type code: 1 selects zzoy.zzi, and any
 * other value selects zznu.zzbi.
 */
package app.json

import app.upload.T_2
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzoy
import misc.e

class ComponentHolder(private val type: Int) : T_2 {

    override fun zza(): Any {
        return when (type) {
            1 -> zzoy.zzi()
            else -> zznu.zzbi()
        }
    }

    companion object {
        @JvmField
        var instance: e? = null
    }
}
