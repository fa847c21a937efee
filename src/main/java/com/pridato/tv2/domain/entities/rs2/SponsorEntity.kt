/*
 * Holds a sponsor's name plus image, icon, button and goal-show background links, all nullable.
 */
package com.pridato.tv2.domain.entities.rs2

data class SponsorEntity(
    val name: String? = "",
    val imageUrl: String? = null,
    val iconUrl: String? = null,
    val ctaButtonUrl: String? = null,
    val imageGoalShowBackground: String? = null
)
