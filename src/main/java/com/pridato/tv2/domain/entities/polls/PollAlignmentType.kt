/*
 * Names the two alignment values; VERTICAL serves as the parser's fallback.
 */
package com.pridato.tv2.domain.entities.polls

enum class PollAlignmentType {
    VERTICAL,
    HORIZONTAL,
}
