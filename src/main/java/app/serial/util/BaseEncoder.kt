/*
 * Abstract kotlinx.serialization encoder that turns every typed element call into two steps:
 * encodeElement for the position in the structure, then the matching value write. Subclasses
 * supply the value writers, encodeElement and the other abstract hooks, so the order in which they
 * receive calls is fixed here. Stream callbacks are open no-ops, and a static instance field is
 * shared by all subclasses.
 */
package app.serial.util

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

abstract class BaseEncoder() : Encoder, CompositeEncoder {

    /**
     * The variant argument is ignored; this only delegates to the empty primary constructor.
     */
    constructor(variant: Int) : this()

    /**
     * Every element method calls encodeElement before the value write, so a subclass always sees
     * the descriptor and index ahead of the value they belong to.
     */
    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElement(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeString(value)
    }

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        encodeElement(descriptor, index)
        encodeShort(value)
    }

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        encodeElement(descriptor, index)
        encodeDouble(value)
    }

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElement(descriptor, index)
        encodeLong(value)
    }

    // Stream callbacks; no-ops unless overridden.
    open fun outboundMessage(seqNo: Int) {}

    open fun messageRead(seqNo: Int, size: Long) {}

    open fun outboundWireSize(bytes: Long) {}

    open fun outboundUncompressedSize(bytes: Long) {}

    open fun inboundMessage(seqNo: Int) {}

    open fun outboundMessageSent(seqNo: Int, wireSize: Long, uncompressedSize: Long) {}

    open fun inboundWireSize(bytes: Long) {}

    open fun inboundUncompressedSize(bytes: Long) {}

    open fun streamClosed(status: C5.L_2) {}

    /**
     * Uses the descriptor of the element at index rather than the enclosing one, so the returned
     * encoder writes the inline value with its own type.
     */
    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        encodeElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        encodeElement(descriptor, index)
        encodeChar(value)
    }

    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        encodeElement(descriptor, index)
        encodeByte(value)
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        encodeElement(descriptor, index)
        encodeFloat(value)
    }

    /**
     * There are three cases. A serializer whose descriptor is nullable gets the value as it is,
     * null included, through an unchecked cast. Otherwise a null value is written with encodeNull
     * and a non-null one with the serializer. For example, a String? serializer receives null
     * itself, while a plain String serializer never sees it.
     */
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        encodeElement(descriptor, index)
        if (serializer.descriptor.isNullable) {
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
        } else if (value == null) {
            encodeNull()
        } else {
            encodeSerializableValue(serializer, value)
        }
    }

    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        encodeElement(descriptor, index)
        encodeInt(value)
    }

    /**
     * Value writers that each concrete encoder must provide; the element methods above depend on
     * them.
     */
    abstract override fun encodeInt(value: Int)
    abstract override fun encodeString(value: String)

    abstract fun endSchema(): String

    abstract fun encodeTag(tag: x7.y_2)

    // Called before each element of a structure is written.
    abstract fun encodeElement(descriptor: SerialDescriptor, index: Int)

    /**
     * May return null when no serializer can be built for the class.
     */
    abstract fun createSerializer(kClass: KClass<*>, typeArgumentsSerializers: List<*>): KSerializer<*>?

    abstract fun findPolymorphicEncoder(superName: String, kClass: KClass<*>): r7.b_2<*>?

    abstract fun findPolymorphicSerializer(kClass: KClass<*>, value: Any?): SerializationStrategy<*>?

    abstract fun beginRpcStructure(
        state: C5.G_2,
        descriptor: io.grpc.b_2
    ): C5.d

    abstract fun matches(candidate: E.c): Boolean

    abstract override fun encodeDouble(value: Double)
    abstract override fun encodeByte(value: Byte)
    abstract override fun encodeInline(descriptor: SerialDescriptor): Encoder
    abstract override fun encodeLong(value: Long)
    abstract override fun encodeShort(value: Short)
    abstract override fun encodeBoolean(value: Boolean)
    abstract override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)
    abstract override fun encodeFloat(value: Float)
    abstract override fun encodeChar(value: Char)

    companion object {
        // Mutable static field that stays null until assigned; @JvmField exposes it to Java as a
        // plain field without accessors.
        @JvmField
        var instance: h2.a_2.a? = null
    }
}
