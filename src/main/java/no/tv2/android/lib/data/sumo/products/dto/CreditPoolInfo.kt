/*
 * Holds one credit pool's credit counts and next renewal date for kotlinx serialization; the
 * LocalDate field needs a contextual serializer registered in the SerializersModule.
 */
package no.tv2.android.lib.data.sumo.products.dto

import java.time.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Suppress("ConstructorParameterNaming")
@Serializable
data class CreditPoolInfo(
    val poolName: String,
    val productIdWithAccess: String,
    val maxCredits: Int,
    val usedCredits: Int,
    val freeCredits: Int,
    @Contextual val nextRenewDate: LocalDate,
)
