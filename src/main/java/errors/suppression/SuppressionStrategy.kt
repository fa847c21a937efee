/*
 * Records one throwable as suppressed by another. It reads the SDK level once by reflection and
 * picks either the platform call or the inherited one.
 */
package errors.suppression

import N6.a_2
import android.os.Build

open class SuppressionStrategy : a_2() {
    final override fun a(cause: Throwable, exception: Throwable) {
        // The superclass runs only when the level is known and below KITKAT. A null level falls
        // through to addSuppressed.
        if (BuildVersion.sdkInt != null && BuildVersion.sdkInt < Build.VERSION_CODES.KITKAT) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    // SDK level of the running Android system, or null when it cannot be read
    object BuildVersion {
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT").get(null)
                    .takeIf { it is Int && it > 0 }
                    ?.let { it as Int }
        } catch (t: Throwable) {
            null
        }
    }
}
