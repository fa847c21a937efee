/*
 * Holds a stadium's name and image link, either of which may be null.
 */
package com.pridato.tv2.domain.entities.rs2

data class StadiumEntity(val name: String?, val imageUrl: String?)
