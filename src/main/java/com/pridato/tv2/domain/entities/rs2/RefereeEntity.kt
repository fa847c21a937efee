/*
 * Pairs a referee's optional name with the position they hold.
 */
package com.pridato.tv2.domain.entities.rs2

data class RefereeEntity(val name: String?, val refereePosition: RefereePosition)
