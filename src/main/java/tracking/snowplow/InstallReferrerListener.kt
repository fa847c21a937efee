package tracking.snowplow

import com.android.installreferrer.api.InstallReferrerStateListener

class InstallReferrerListener(
    lastCallback: InstallTrackingCallback,
) : InstallReferrerStateListener {
    /**
     * Must be assigned before it is read, or lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var callback: (AuthSessionHolder) -> Unit

    override fun onInstallReferrerSetupFinished(responseCode: Int) {}

    override fun onInstallReferrerServiceDisconnected() {}
}
