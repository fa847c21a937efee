/*
 * Maps profile-edit responses into user edit results. A success becomes a UserResultSuccess
 * holding a UserInfo built field by field. An error becomes a UserResultFailure whose general
 * error holds the code and description, with each detail sorted into a list by the field it names.
 * UserLoginUseCase.userEdit builds it with kind 0 for each response.
 */
package auth.usecases

import app.sumo.model.UserEditResult.UserResultFailure
import app.sumo.model.UserEditResult.UserResultSuccess
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.model.UserFieldName
import no.tv2.android.lib.data.sumo.user.model.UserResponseSuccess
import session.entities.UserInfo

/**
 * kind picks the behaviour: 0 maps a LoginResponse with a UserLoginUseCase receiver, and anything
 * other than 1 slices a CharSequence receiver.
 */
class LoginResponseMappingLambda(val receiver: Any, val kind: Int) : Function1<Any?, Any?>{
  override fun invoke(p1: Any?): Any? =
    when(kind) {
      0 -> {
        // Both casts are unchecked, so a wrong argument or receiver for kind 0 fails with
        // ClassCastException before any mapping.
        val response = p1 as LoginResponse
        val loginUseCase = receiver as UserLoginUseCase
        // Only the gender mapper comes from the holder; the rest of the mapping is done inline
        // below.
        val mapper = loginUseCase.mapperLoginResponseToUserResult
        val genderMapper = mapper.mapperGenderToUserGender

        when (response) {
          is UserResponseSuccess -> {
            // A null date of birth stays null in UserInfo; toLocalDate runs only when a date is
            // present.
            val localDate: LocalDate? = response.dateOfBirth?.toLocalDate()
            val gender: Gender = response.gender
            // The id is stored through toString, and date and gender are converted; every other
            // field is copied as is.
            val userInfo =
              UserInfo(
                id = response.id.toString(),
                email = response.email,
                firstName = response.firstName,
                lastName = response.lastName,
                mobileNumber = response.mobileNumber,
                isEmailConfirmed = response.emailConfirmed,
                dateOfBirth = localDate,
                gender = genderMapper.mapGender(gender),
                targetingId = response.targetingId,
                termsUpdateRequired = response.termsUpdateRequired,
                myGameTermsUpdateRequired = response.myGameTermsUpdateRequired,
                amediaPartnerId = response.amediaPartnerId
              )

            UserResultSuccess(userInfo)
          }
          is UserErrorResponse -> {
            val description: String? = response.description
            val userErrorGeneral =
              UserErrorGeneral(
                errorCode = response.errorCode,
                description = description
              )

            val userResultFailure =
              UserResultFailure(error = userErrorGeneral)

            // Each detail goes into exactly one list by its field name, and details naming any
            // other field are dropped. For example, EMAIL and PASSWORD details add one entry each
            // to emailErrors and passwordErrors. An error whose details name only other fields
            // yields a failure with every list empty.
            for (dto in response.details) {
              when (dto.fieldName) {
                UserFieldName.EMAIL -> {
                  userResultFailure.emailErrors.add(dto)
                }
                UserFieldName.FIRSTNAME -> {
                  userResultFailure.firstNameErrors.add(dto)
                }
                UserFieldName.LASTNAME -> {
                  userResultFailure.lastNameErrors.add(dto)
                }
                UserFieldName.PASSWORD -> {
                  userResultFailure.passwordErrors.add(dto)
                }
                UserFieldName.MOBILE_NUMBER -> {
                  userResultFailure.mobileNumberErrors.add(dto)
                }
                UserFieldName.DATE_OF_BIRTH -> {
                  userResultFailure.dateOfBirthErrors.add(dto)
                }
                UserFieldName.CONDITIONS_ACCEPTED -> {
                  userResultFailure.conditionsErrors.add(dto)
                }
                else -> Unit
              }
            }

            // The lists were filled in place, so the returned failure already carries every
            // matched detail.
            userResultFailure
          }
          else -> throw IllegalArgumentException("loginResponse must be instance of UserResponseSuccess or UserErrorResponse")
        }
      }
      // kind 1 (saving a UserFormData from a UserEditFragment in its view scope) belongs to another
      // version's profile form: no caller builds it, and no fragment has that save method.
      1 -> throw IllegalStateException("unsupported kind $kind")
      else -> {
        // Any kind other than 0 or 1 lands here, and the cast smart-casts the receiver. substring
        // takes an inclusive range, so "abcdef" with 0..2 returns "abc".
        receiver as CharSequence
        val condition = p1 as IntRange
        receiver.substring(condition)
      }
    }
}
