/*
 * Pairs an optional participant result kind with its value held as text.
 */
package com.pridato.tv2.domain.entities.rs2

import com.pridato.tv2.domain.entities.ParticipantResultType

data class ResultEntity(val resultType: ParticipantResultType?, val value: String?)
