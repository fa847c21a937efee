package no.tv2.android.lib.data.sumo.user.parental.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parental control result from the backend.
 * [status] is "OK" by default and "UNAUTHORIZED" when access is not allowed.
 */
@Serializable
data class ParentalControl(
    @SerialName("age_limit") val ageLimit: String? = null,
    val description: String? = null,
    val status: String = "OK"
) {
    /**
     * Only an exact, case-sensitive "UNAUTHORIZED" fails; any other or unknown status counts as
     * allowed.
     */
    fun isOk() = !"UNAUTHORIZED".equals(status)
}
