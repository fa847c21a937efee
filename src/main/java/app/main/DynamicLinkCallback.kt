/*
 * Acts as a one-argument callback whose behaviour kind selects: with 0 it logs a Firebase dynamic
 * link, or a null notice, and returns Unit; with any other value it returns a new
 * leading_notification view.
 */
package app.main

import android.content.Context
import android.view.LayoutInflater
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.pridato.tv2.R
import app.logging.Timber

class DynamicLinkCallback(val context: Context, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val pendingDynamicLinkData = p1 as PendingDynamicLinkData?

            if (pendingDynamicLinkData != null) {
                val deepLink = pendingDynamicLinkData.link

                Timber.d("Firebase Dynamic Links succeeded with value: $deepLink")
            } else {
                Timber.d("Firebase Dynamic Links value is null")
            }
            return Unit
        } else {
            // Inflated with a null root and attachToRoot false, so the caller must attach the view
            // itself.
            return LayoutInflater.from(context).inflate(R.layout.leading_notification, null, false)
        }
    }
}
