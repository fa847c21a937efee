/*
 * Holds one coded value from a standings row, looked up by code.
 */
package com.pridato.tv2.domain.entities.rs2

data class StandingDataEntity(
    val code: String?,
    val value: String?
)
