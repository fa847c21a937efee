/*
 * Holds one poll question's schedule, localized title and subtitle, selection limits, options,
 * state, layout and vote totals; selections default to one, alignment to VERTICAL.
 */
package com.pridato.tv2.domain.entities.polls

import androidx.annotation.Keep
import java.util.Date

/**
 * The androidx Keep annotation keeps this class and its members through code shrinking.
 */
@Keep
data class PollQuestionEntity(

    val id: String = "",
    val startTime: Date?= null,
    val duration: Int?,
    val groupVotes: Int?,
    val title: PollDictionaryEntity?,
    val subTitle: PollDictionaryEntity?,
    val imageUrl: String? = null,
    val minSelections: Int? = 1,
    val maxSelections: Int? = 1,
    val options: List<PollOptionEntity>? = null,
    val state: PollQuestionStatusType,
    val userCanEditSelection: Boolean = false,
    val alignment: PollAlignmentType= PollAlignmentType.VERTICAL,
    val extension: Map<String,Any>?,
    val numVotes: Int?,
    val percentage: Double?,
)
