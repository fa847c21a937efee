/*
 * Fetches a reCAPTCHA tasks client for an application and site key, and supplies a measurement
 * value chosen by `type`. The companion builds a `c7.t_2` with null passed to `J`, and reads a
 * `Reader` fully into a string.
 */
package app.support

import android.app.Application
import app.upload.ValueSupplier
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.measurement.zznu
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzpr
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaException
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.zzbs
import java.io.Reader
import java.io.StringWriter

class TaskUtils(val type: Int) : ValueSupplier, zzbs {
    @Throws(ApiException::class, RecaptchaException::class)
    override fun zza(application: Application, siteKey: String): Task<RecaptchaTasksClient> =
        Recaptcha.fetchTaskClient(application, siteKey)

    /**
     * Types 1 and 2 have their own getters; any other value uses the default.
     */
    override fun zza(): Any = when (type) {
        1 -> zznu.zzbg()
        2 -> zzot.zza()
        else -> zzpr.zza()
    }

    companion object {
        fun createCompletedTask(): c7.t_2<*> {
            val deferred = c7.t_2<Any?>(true)
            deferred.J(null)
            return deferred
        }

        /**
         * Reads in `DEFAULT_BUFFER_SIZE` chunks until `read` returns -1. An empty reader gives an
         * empty string, and the reader is left open.
         */
        fun Reader.readText(): String {
            val w = StringWriter()
            val buf = CharArray(DEFAULT_BUFFER_SIZE)
            var n = read(buf)
            while (n >= 0) {
                w.write(buf, 0, n)
                n = read(buf)
            }
            return w.toString()
        }
    }
}
