/*
 * Turns a nullable string into a PollAlignmentType, defaulting to VERTICAL whenever nothing
 * matches.
 */
package com.pridato.tv2.domain.entities.polls

fun String?.alignmentFromString(): PollAlignmentType =
    try {
        if(this == null || this.isEmpty())
            PollAlignmentType.VERTICAL
        else
            PollAlignmentType.values().firstOrNull { it.name.equals(this, ignoreCase = true) } ?: PollAlignmentType.VERTICAL
    } catch (e: IllegalArgumentException) {
        PollAlignmentType.VERTICAL
    }
