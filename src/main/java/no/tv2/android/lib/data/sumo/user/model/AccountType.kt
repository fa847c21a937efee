/*
 * Serializable enum of three account types, each encoded by its constant name.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
enum class AccountType {
    SIMPLE,
    SVOD,
    AVOD,
}
