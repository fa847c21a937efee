/*
 * Works only on an OpenLogInPortal action. Its reason is normalised once, and that same
 * LoginReason object goes both into the impression event and to the AuthErrorHandler, so the
 * tracked impression and the completion report carry identical fields.
 */
package com.pridato.tv2.ui.modal

import app.analytics.LoginReason
import app.injection.AuthErrorHandler
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

// Tracks the login impression, then opens the portal login and reports how it finished.
class LoginImpressionCoroutine(
    private val action: SportModalWebAction,
    private val activity: SportModalWebActivity
) {
    suspend fun run() = trackLoginImpression()
    private suspend fun trackLoginImpression() {
        // Any other action type would throw here; OpenLogInPortal is the only subtype
        // SportModalWebAction declares.
        val loginReason = (action as SportModalWebAction.OpenLogInPortal).loginReason

        // A null reason or a null field becomes an empty string, so a login triggered with no
        // reason still yields an impression with four empty fields.
        val loginReasonEvent = LoginReason(action = loginReason?.action ?: "",
                category = loginReason?.category ?: "",
        identifier = loginReason?.identifier ?: "",
        motive = loginReason?.motive ?: "")


        activity.snowplowTracker.trackSelfDescribing(SelfDescribing("iglu:no.tv2/tv2_login_impression/jsonschema/1-0-0", HashMap())
                .also {
                    it.entities.add(loginReasonEvent.toSchemaEvent())
                    it.entities.add(SelfDescribingJson("iglu:com.snowplowanalytics.snowplow/event_specification/jsonschema/1-0-2", hashMapOf("id" to "2ea387fc-ca09-47c2-8f5b-706a04515c2c",
                            "name" to "Northcast login impression",
                            "data_product_id" to "41cff7e9-1323-4281-b799-b035e15333a0",
                            "data_product_name" to "NORTHCAST.EXAMPLE Login")))
                })

        activity.authHandler.authUIApi.openPortalLogin(activity).invokeOnCompletion(
                AuthErrorHandler(activity,
                        loginReasonEvent)
        )
    }
}
