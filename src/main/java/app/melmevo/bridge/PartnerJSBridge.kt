/*
 * Answers a web page's JavascriptInterface calls for an app id, an auth token and the tracking
 * session id, and turns login messages into events on the inherited flow. getToken blocks on the
 * token API, while onLoginEvent only parses and emits.
 */
package app.melmevo.bridge

import android.webkit.JavascriptInterface
import app.analytics.LoginReason
import app.logging.Timber
import app.json2.JsonConverter
import app.sumo.api.SumoApi
import app.tracking.TrackingController
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

class PartnerJSBridge(
    private val tokenProvider: SumoApi,
    private val snowplow: TrackingController
) : BaseJSBridge<BridgeEvent>() {

    @JavascriptInterface
    fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getToken(): String {
        // runBlocking holds the calling bridge thread until fetchToken returns; a null token
        // becomes an empty string.
        val token = runBlocking {
            tokenProvider.fetchToken()
        } ?: ""
        // Logs only whether a token came back, never its value.
        Timber.forest.debug("getToken message = ${if (token.isEmpty()) "" else "<redacted>"}")
        return token
    }

    @JavascriptInterface
    fun getTrackingId(): String =
        (snowplow.sessionId ?: "")

    @JavascriptInterface
    @Throws(JSONException::class)
    fun onLoginEvent(message: String) {
        // Invalid JSON throws JSONException from the JSONObject constructor.
        val jsonData = JsonConverter.toMap(JSONObject(message))
        // These two values are only logged and are not put into the event.
        val reasonName = jsonData["reasonToLoginName"]
        val reasonCategory = jsonData["reasonToLoginCategory"]
        val loginReason = jsonData["loginReason"]?.let {
            val reasonMap = it as? Map<*, *>
            if (reasonMap != null) {
                val action = reasonMap["action"]
                val identifier = reasonMap["identifier"]
                val motive = reasonMap["motive"]
                val category = reasonMap["category"]
                // A missing key stays missing, so the empty-string fallbacks below apply to it.
                LoginReason(action as? String ?: "", category as? String ?: "", identifier as? String, motive as? String)
            } else {
                null
            }
        }
        Timber.forest.debug("onLoginEvent reason $reasonName , category $reasonCategory")

        // When loginReason is absent or is not an object, all four event fields are empty strings;
        // otherwise any null field from it is replaced by an empty string in the same way.
        emitEvent(
            BridgeEvent.OnLoginTriggered(
                loginReason?.action ?: "",
                loginReason?.category ?: "",
                loginReason?.identifier ?: "",
                loginReason?.motive ?: ""
            )
        )
    }
}
