/*
 * The kinds of poll, including an UNKNOWN value beside the named types.
 */
package com.pridato.tv2.domain.entities.polls

enum class PollType {
    GENERIC,
    MAN_OF_THE_MATCH,
    TIPPELAPEN,
    SIMPLE_QUIZ,
    UNKNOWN,
    QUIZ
}
