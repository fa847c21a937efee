/*
 * Serializable record of one asset's numeric id, title, offset and category; the nested offset and
 * category types must also be serializable.
 */
package no.tv2.android.lib.data.sumo.base.data

@kotlinx.serialization.Serializable
data class VodProgressApi(
    val assetId: Long,
    val title: String,
    val offset: OffsetApi,
    val category: CategoryApi,
)
