package app.tracking

import app.analytics.AnalyticsPlaceholder
import app.analytics.LoginReason
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

/**
 * The self-describing login-success event: the login reason as the first entity, then the event
 * specification entity. The same event misc.MiscUtils.buildLoginSuccessEvent builds; that class is
 * fused with library code and stays out of the build. The placeholder carries nothing.
 */
fun buildLoginSuccessEvent(placeholder: AnalyticsPlaceholder, loginReason: LoginReason): SelfDescribing {
    val event = SelfDescribing(
        "iglu:com.example/example_login_success/jsonschema/1-0-0",
        HashMap<String, Any>()
    )
    event.entities.add(loginReason.toSchemaEvent())
    val eventSpecification = HashMap<String, Any>()
    eventSpecification["id"] = "EVENT_SPECIFICATION_ID"
    eventSpecification["name"] = "Example login success"
    eventSpecification["data_product_id"] = "DATA_PRODUCT_ID"
    eventSpecification["data_product_name"] = "Example Login"
    event.entities.add(
        SelfDescribingJson(
            "iglu:com.snowplowanalytics.snowplow/event_specification/jsonschema/1-0-2",
            eventSpecification
        )
    )
    return event
}
