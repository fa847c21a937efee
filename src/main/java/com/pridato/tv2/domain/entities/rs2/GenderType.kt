package com.pridato.tv2.domain.entities.rs2

/**
 * Type of gender- male, female, mixed
 *
 */
enum class GenderType {
    FEMALE,
    MALE,
    MIXED,
    /**
     * UNDEFINED is distinct from MIXED and names no specific gender.
     */
    UNDEFINED
}
