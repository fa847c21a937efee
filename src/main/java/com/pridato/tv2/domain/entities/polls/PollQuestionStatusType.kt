/*
 * Three question states; text parsing falls back to INACTIVE.
 */
package com.pridato.tv2.domain.entities.polls

enum class PollQuestionStatusType {
    INACTIVE, ONGOING,RESULT
}
