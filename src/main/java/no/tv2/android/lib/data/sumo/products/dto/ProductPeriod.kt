/*
 * Enumerates the periods a product can cover; serialization goes through its companion object, so
 * the generated enum serializer is never used.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializers.DefaultEnumSerializer

@Serializable(with = ProductPeriod.Companion::class)
enum class ProductPeriod {
    DAY, H_48, WEEK, MONTH, YEAR, HALFYEAR, EST, UNKNOWN;

    // Unrecognised values decode as UNKNOWN
    companion object : DefaultEnumSerializer<ProductPeriod>(UNKNOWN, ProductPeriod.values())
}
