/*
 * Serializable content item that adds show, category and flag fields to BaseContent, mapping
 * snake_case JSON keys onto properties whose initial values apply when a key is absent.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class Asset : BaseContent() {
    var show: Show? = null
    var category: BaseContent? = null
    @SerialName(value = "mobile_verification_required")
    var mobileVerificationRequired: Boolean = false
    /**
     * A missing key leaves an empty string, so this is null only when the JSON holds an explicit
     * null.
     */
    @SerialName(value = "category_title")
    var categoryTitle: String? = ""
    @SerialName(value = "has_items")
    var hasItems: Boolean = false
}
