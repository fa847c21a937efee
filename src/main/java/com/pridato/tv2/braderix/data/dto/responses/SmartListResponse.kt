/*
 * Serializable smart list whose optional values supply the reels query.
 */
package com.pridato.tv2.braderix.data.dto.responses

import kotlinx.serialization.Serializable

@Serializable
data class SmartListResponse(
    val values: SmartListValuesResponse?
)
