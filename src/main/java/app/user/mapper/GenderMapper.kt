/*
 * Converts the data-layer Gender enum into the session layer's UserGender, one constant to one.
 */
package app.user.mapper

import no.tv2.android.lib.data.sumo.user.model.Gender
import session.entities.UserGender

class GenderMapper {

    /**
     * The when lists every constant and has no else branch, so a new Gender constant will not
     * compile until it gets a case here.
     */
    fun mapGender(gender: Gender): UserGender = when (gender) {
        Gender.FEMALE -> UserGender.FEMALE
        Gender.MALE -> UserGender.MALE
        Gender.NON_BINARY -> UserGender.NON_BINARY
        Gender.UNKNOWN -> UserGender.UNKNOWN
    }
}
