package app.live.rs2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.pridato.tv2.domain.entities.rs2.EventEntity
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * The Gson that reads the results service's JSON into the rs2 entities: dates are ISO-8601 text
 * ("2025-05-01T18:00:00", "1990-02-01"), and each entity is built through its constructor, so that
 * the values it computes from its fields (an event's home and away team, a participant's score, a
 * stage's league table, ...) are computed, and a key the JSON lacks takes the field's default.
 */
object Rs2Gson {

    fun create(): Gson = GsonBuilder()
        .registerTypeAdapter(LocalDateTime::class.java, IsoAdapter(LocalDateTime::parse).nullSafe())
        .registerTypeAdapter(LocalDate::class.java, IsoAdapter(LocalDate::parse).nullSafe())
        .registerTypeAdapterFactory(ConstructorFactory)
        .create()

    private class IsoAdapter<T : Any>(private val parse: (CharSequence) -> T) : TypeAdapter<T>() {
        override fun write(out: JsonWriter, value: T) {
            out.value(value.toString())
        }

        override fun read(reader: JsonReader): T = parse(reader.nextString())
    }

    /** Reads an entity (a data class of the rs2 package) field by field, then builds it anew from those fields. */
    private object ConstructorFactory : TypeAdapterFactory {

        private val entityPackage = EventEntity::class.java.`package`!!.name

        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val raw = type.rawType
            if (raw.`package`?.name != entityPackage || raw.isEnum) return null
            val primary = raw.declaredConstructors.filter { !it.isSynthetic }.maxByOrNull { it.parameterCount } ?: return null
            val fields = (1..primary.parameterCount).map { runCatching { raw.getMethod("component$it") }.getOrNull() ?: return null }
            val withDefaults = raw.declaredConstructors.firstOrNull {
                it.parameterTypes.lastOrNull()?.name == "kotlin.jvm.internal.DefaultConstructorMarker"
            }
            val delegate = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                override fun read(reader: JsonReader): T? {
                    val read = delegate.read(reader) ?: return null
                    // A record the constructor refuses (a required field left out) stays as read.
                    @Suppress("UNCHECKED_CAST")
                    return runCatching { rebuild(read as Any, fields, primary, withDefaults) as T }.getOrDefault(read)
                }
            }
        }

        /** [read] built through its constructor: with its defaults for the fields left null, where it has defaults. */
        private fun rebuild(read: Any, fields: List<Method>, primary: Constructor<*>, withDefaults: Constructor<*>?): Any {
            val values = fields.map { it.invoke(read) }
            if (withDefaults == null) return primary.newInstance(*values.toTypedArray())
            val masks = IntArray((values.size + 31) / 32)
            values.forEachIndexed { index, value -> if (value == null) masks[index / 32] = masks[index / 32] or (1 shl (index % 32)) }
            return withDefaults.newInstance(*values.toTypedArray(), *masks.toTypedArray(), null)
        }
    }
}
