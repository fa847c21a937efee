/*
 * Enumerates solution outcomes; decoding goes through the companion object, a
 * DefaultEnumSerializer built from every constant.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializers.DefaultEnumSerializer

/**
 * Naming the companion here makes every property of this type use that fallback serializer.
 */
@Serializable(SolutionResultId.Companion::class)
enum class SolutionResultId {
    NOT_SUPPORTED,
    CHANGE_PRODUCT,
    BUY_ADDON,
    CHANGE_PRODUCT_AND_BUY_ADDON,
    ALREADY_INCLUDED,
    NOT_INCLUDED;

    // Unknown values fall back to NOT_INCLUDED
    companion object : DefaultEnumSerializer<SolutionResultId>(NOT_INCLUDED, SolutionResultId.values())
}
