/*
 * Tells which kind of response a favourite was built from: a tournament or a team.
 */
package com.pridato.tv2.domain.entities.favourite

enum class FavouriteType {
    Tournament,
    Team
}
