/*
 * The four lifecycle states a poll's status can take.
 */
package com.pridato.tv2.domain.entities.polls

enum class PollStatusType {
    NOT_STARTED,
    ACTIVE,
    PAUSED,
    FINISHED
}
