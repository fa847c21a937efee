package app.serialization.inline

import kotlinx.serialization.descriptors.SerialDescriptor
import v7.B0_2
import v7.E0_2
import v7.H0_2
import v7.y0_2

val inlineDescriptors: Set<SerialDescriptor> = setOf(
    B0_2.b,
    E0_2.b,
    y0_2.b,
    H0_2.b,
)

/**
 * Checks if this serial descriptor is inline and one of [inlineDescriptors].
 */
fun SerialDescriptor.isInlineDescriptor(): Boolean {
    // Both must hold: an inline descriptor that is not listed returns false.
    return isInline && inlineDescriptors.contains(this)
}
