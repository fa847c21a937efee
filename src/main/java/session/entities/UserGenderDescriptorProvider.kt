/*
 * Supplies the UserGender enum serializer through a zero-argument function object, shared as one
 * static instance.
 */
package session.entities

import kotlin.jvm.internal.Lambda
import serializers.createEnumSerializer

class UserGenderDescriptorProvider(arity: Int) : Lambda<Any>(arity), () -> Any {
    /**
     * Hands the fixed serial name and a fresh values() array to createEnumSerializer on every
     * call.
     */
    override fun invoke(): Any = createEnumSerializer(
        "no.tv2.android.lib.sdk.session.entities.UserGender",
        UserGender.values()
    )

    companion object {
        @JvmField
        val instance = UserGenderDescriptorProvider(0)
    }
}
