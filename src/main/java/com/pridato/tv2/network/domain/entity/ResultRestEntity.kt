/*
 * Wraps one result string, defaulting to empty when no value is supplied.
 */
package com.pridato.tv2.network.domain.entity

data class ResultRestEntity(
    val result: String = ""
)
