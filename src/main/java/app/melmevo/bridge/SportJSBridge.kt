/*
 * Turns match and team messages from a web page into sport events. Each method parses the JSON,
 * drops messages without an id, and emits the rest on the inherited flow.
 */
package app.melmevo.bridge

import android.webkit.JavascriptInterface
import app.logging.Timber
import app.json2.JsonConverter
import java.time.OffsetDateTime
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class SportJSBridge : BaseJSBridge<SportEvent>() {

    @JavascriptInterface
    @Throws(JSONException::class)
    fun onMatchDetails(message: String) {
        Timber.forest.debug("SportJSBridge onMatchDetails $message")

        // Invalid JSON throws JSONException; fields that are not strings count as missing.
        val jsonData = JsonConverter.toMap(JSONObject(message))
        val eventId: String? = jsonData["id"] as? String
        val startTimeText: String? = jsonData["startTime"] as? String
        val homeTeamName: String = jsonData["homeTeamName"] as? String ?: ""
        val awayTeamName: String = jsonData["awayTeamName"] as? String ?: ""

        // Without an id or a start time nothing is emitted; missing team names become empty
        // strings.
        if (eventId != null && startTimeText != null) {
            // The text needs an ISO-8601 offset, such as a trailing Z or +02:00, or parse throws.
            val startTime: Date = Date.from(
                OffsetDateTime.parse(startTimeText).toInstant()
            )
            emitEvent(
                SportEvent.OnMatchDetails(
                    eventId, startTime, homeTeamName, awayTeamName
                )
            )
        }
    }


    @JavascriptInterface
    @Throws(JSONException::class)
    fun onTeamDetails(message: String) {
        Timber.forest.debug("SportJSBridge onTeamDetails $message")

        val jsonData = JsonConverter.toMap(JSONObject(message))
        val teamId = jsonData["id"] as? String
        val name = jsonData["name"] as? String ?: ""

        // A message without a string id is dropped; a missing name becomes an empty string.
        if (teamId != null) {
            emitEvent(SportEvent.OnTeamDetails(teamId, name))
        }
    }
}
