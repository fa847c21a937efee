/*
 * Lists the positions a referee can hold, with UNKNOWN as its own value.
 */
package com.pridato.tv2.domain.entities.rs2

enum class RefereePosition {
    MAIN,
    ASSISTANT,
    VAR,
    FOURTH,
    UNKNOWN
}
