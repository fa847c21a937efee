/*
 * Turns the Play install referrer details into a Snowplow context entity. The caller must set
 * client and callback before the connection reports back, or reading them throws. A successful
 * read goes to callback; a failed setup or a RemoteException falls back to lastCallback with null.
 */
package tracking.snowplow

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.time.Instant

class InstallReferrerListener(
    private val lastCallback: InstallTrackingCallback,
) : InstallReferrerStateListener {
    /**
     * On a successful read only this is invoked, not lastCallback.
     */
    lateinit var callback: (SelfDescribingJson) -> Unit

    /** The connection this listener was started on; it is closed once the details are read. */
    lateinit var client: InstallReferrerClient

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Without the Play Store's answer the install is still tracked, just without the entity.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            lastCallback(null)
            return
        }
        val details = try {
            client.installReferrer
        } catch (e: RemoteException) {
            null
        } finally {
            // Runs in finally so the connection ends whether the read succeeded or threw.
            client.endConnection()
        }
        if (details == null) lastCallback(null) else callback(referrerEntity(details))
    }

    override fun onInstallReferrerServiceDisconnected() {}

    /**
     * Timestamps arrive as epoch seconds and become ISO-8601 strings; for example, 0 becomes
     * 1970-01-01T00:00:00Z.
     */
    private fun referrerEntity(details: ReferrerDetails) = SelfDescribingJson(
        "iglu:com.android.installreferrer.api/referrer_details/jsonschema/1-0-0",
        hashMapOf<String, Any?>(
            "installReferrer" to details.installReferrer,
            "referrerClickTimestamp" to Instant.ofEpochSecond(details.referrerClickTimestampSeconds).toString(),
            "installBeginTimestamp" to Instant.ofEpochSecond(details.installBeginTimestampSeconds).toString(),
            "googlePlayInstantParam" to details.googlePlayInstantParam,
        ),
    )
}
