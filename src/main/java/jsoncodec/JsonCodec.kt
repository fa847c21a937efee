package jsoncodec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import serializers.dateSerializersModule

/**
 * The JSON codec of the platform library and its caches: lenient about unknown keys, with the
 * contextual date serializers registered.
 */
class JsonCodec(
    val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
        serializersModule = dateSerializersModule
    }
) {
    fun <T> decode(string: String, deserializer: DeserializationStrategy<T>): T =
        json.decodeFromString(deserializer, string)

    fun <T> decodeFromString(string: String, deserializer: DeserializationStrategy<T>): T =
        json.decodeFromString(deserializer, string)

    fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String =
        json.encodeToString(serializer, value)
}
