/*
 * Lists gender categories, marked for kotlinx.serialization so they are encoded and decoded by
 * name.
 */
package com.pridato.tv2.domain.entities.favourite

import kotlinx.serialization.Serializable

@Serializable
enum class GenderType {
    FEMALE,
    MALE,
    MIXED,
    UNDEFINED
}
