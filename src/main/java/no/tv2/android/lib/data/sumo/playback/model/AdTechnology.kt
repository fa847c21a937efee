/*
 * Enum of ad technologies, decoded through a default-fallback serializer and mapped onto
 * StreamAdTechnologyType.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable
import serializers.DefaultEnumSerializer
import stream.StreamAdTechnologyType

@Serializable(with = AdTechnology.Companion::class)
enum class AdTechnology {
    YOSPACE,
    IMA,
    NONE,
    ;

    /**
     * The else branch only ever receives IMA, because the enum has just three values.
     */
    fun toStreamAdTechnologyType(): StreamAdTechnologyType = when (this) {
        YOSPACE -> StreamAdTechnologyType.YOSPACE
        NONE -> StreamAdTechnologyType.NONE
        else -> StreamAdTechnologyType.IMA
    }

    // Unknown values fall back to IMA.
    companion object : DefaultEnumSerializer<AdTechnology>(IMA, values())
}
