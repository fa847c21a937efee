/*
 * Match subscription record; date defaults to creation time, and the away team may be absent.
 */
package com.pridato.tv2.domain.entities

import java.util.Date

data class EventSubscriptionMatchData(
    val id: String,
    val date: Date = Date(),
    val subscriptionType: SubscriptionType,
    val homeTeamName: String,
    val awayTeamName: String? = null,
) {
}
