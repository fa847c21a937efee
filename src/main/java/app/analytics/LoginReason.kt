/*
 * Carries a login reason and turns it into a Snowplow self-describing JSON event under a fixed
 * login-reason schema.
 */
package app.analytics

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

data class LoginReason(
    val action: String,
    val category: String,
    val identifier: String?,
    val motive: String?
) {
    fun toSchemaEvent(): SelfDescribingJson {
        val map = HashMap<String, String>()
        map["action"] = action
        map["category"] = category
        // Optional fields are added only when non-null, so an absent value leaves no key in the
        // map.
        if (identifier != null) map["identifier"] = identifier
        if (motive != null) map["motive"] = motive

        return SelfDescribingJson("iglu:no.tv2/tv2_login_reason/jsonschema/1-0-0", map)
    }

    // The text keeps the schema's type name rather than the class name.
    override fun toString(): String =
        "Tv2LoginReason(action=$action, category=$category, identifier=$identifier, motive=$motive)"
}
