/*
 * Each zza call returns the value picked by the kind fixed at construction, with its own source
 * for 3 and for 4.
 */
package app.util

import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzoh
import com.google.android.gms.internal.measurement.zzot

/** Supplies the measurement flag holder selected by [kind]. */
class MeasurementFlagsSupplier(val kind: Int) : a0.n_2<Any?>, app.upload.T_2<Any?> {

    override fun zza(): Any? {
        // Any other kind, such as 0 or 5, falls through to zzoh.zzd().
        return when (kind) {
            3 -> zznu.zzbl()
            4 -> zzot.zzd()
            else -> zzoh.zzd()
        }
    }
}
