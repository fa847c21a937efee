/*
 * Lists the round types a round's key may take; only START exists.
 */
package com.pridato.tv2.network.domain.entity

enum class RoundTypeEntity {
    START
}
