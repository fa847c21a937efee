/*
 * Enumerates the two subscription kinds, match and team.
 */
package com.pridato.tv2.domain.entities

enum class SubscriptionType {
    MATCH,
    TEAM,
}
