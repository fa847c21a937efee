/*
 * Describes one poll with its localized titles, timing, questions, status, type and winners, with
 * most fields optional or defaulted. Its single method decides access: polls that require login
 * admit only logged-in users.
 */
package com.pridato.tv2.domain.entities.polls

import java.util.Date

data class PollEntity(
    val id: String = "",
    val title: PollDictionaryEntity,
    val subTitle: PollDictionaryEntity,
    val currentPage: Int?,
    val totalPages: Int?,
    val totalVotes: Int?,
    val startTime: Date? = null,
    val endTime: Date? = null,
    val imageUrl: String? = null,
    val manual: Boolean = false,
    val questions: List<PollQuestionEntity>? = null,
    val requiresLogin: Boolean = false,
    val hideInApp: Boolean = false,
    val rules: Map<String, PollDictionaryEntity>? = null,
    val schemaEntity: PollSchemeEntity? = null,
    val pollStatusType: PollStatusType = PollStatusType.NOT_STARTED,
    val type: PollType = PollType.GENERIC,
    val attendance: Int?,
    val seen: Int?,
    val extension: Map<String, Any?>?,
    val winners: List<WinnersGroupEntity>?,
    val sortOrder: Int? = null
) {
    fun canEnterQuiz(isUserLoggedIn: Boolean): Boolean {
        // This reduces to !requiresLogin || isUserLoggedIn: requiresLogin=false gives true
        // regardless of login, while requiresLogin=true needs a logged-in user.
        return !requiresLogin || (requiresLogin && isUserLoggedIn)
    }
}
