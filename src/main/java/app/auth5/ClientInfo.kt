package app.auth5

import android.util.Base64
import app.device.DeviceInfo2
import app.info.AppInfoProvider
import no.tv2.android.lib.internal.auth0.dto.WebViewClientInfo
import kotlinx.serialization.json.Json
import timber.log.Timber

public class ClientInfo(
    appInfoProvider: AppInfoProvider,
    deviceInfo: DeviceInfo2,
    json: Json,
) {
    internal val clientInfo: WebViewClientInfo = WebViewClientInfo(
        appInfoProvider.appName,
        appInfoProvider.appVersion,
        deviceInfo.deviceType,
        deviceInfo.releaseVersion,
    )

    /**
     * This is computed once on first use. Base64.NO_WRAP pads the output without inserting line breaks.
     * Any failure is logged and yields an empty string.
     */
    public val encodedClientInfo: String by lazy {
        runCatching {
            val serializedData = json.encodeToString(WebViewClientInfo.serializer(), clientInfo)
            val bytes = serializedData.toByteArray()
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }.onFailure {
            Timber.e(it)
        }.getOrDefault("")
    }
}
