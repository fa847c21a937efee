/*
 * Enumerates poll categories; SPORT is the single defined value.
 */
package com.pridato.tv2.domain.entities.polls

enum class PollCategoryType {
    SPORT
}
