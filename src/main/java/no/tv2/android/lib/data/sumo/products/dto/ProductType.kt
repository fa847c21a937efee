/*
 * Enumerates the product kinds; a nested object rather than the companion supplies the serializer,
 * and REGULAR doubles as the fallback kind.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import serializers.DefaultEnumSerializer

@Serializable(with = ProductType.ProductTypeSerializer::class)
enum class ProductType {
    TVOD, CREDIT_ACCESS, REGULAR, LEGACY, HVOD;

    // Unrecognised values decode as REGULAR
    object ProductTypeSerializer : DefaultEnumSerializer<ProductType>(REGULAR, ProductType.values())
}
