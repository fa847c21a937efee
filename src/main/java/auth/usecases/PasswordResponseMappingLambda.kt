/*
 * Maps password-change responses into password edit results; with any kind other than 0 it instead
 * tests whether an identifiable's id equals the receiver string. For kind 0, a success becomes the
 * PasswordEditSuccess object. An error becomes a PasswordEditFailure whose details are split into
 * new-password and old-password lists. UserLoginUseCase.editPassword builds it with kind 0.
 */
package auth.usecases

import app.config.Identifiable
import app.user.mapper.EditPasswordResponseMapper
import app.sumo.model.PasswordEditResult.PasswordEditFailure
import app.sumo.model.PasswordEditResult.PasswordEditSuccess
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.model.UserFieldName

class PasswordResponseMappingLambda(val receiver: Any, val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? =
    when(kind) {
      0 -> {
        val response: LoginResponse = p1 as LoginResponse
        val mapper: EditPasswordResponseMapper =
          (receiver as UserLoginUseCase).mapperEditPasswordResponseToEditPasswordResult

        when (response) {
          is PasswordResponseSuccess -> {
            PasswordEditSuccess
          }
          is UserErrorResponse -> {
            val userErrorGeneral: UserErrorGeneral =
              UserErrorGeneral(response.errorCode, response.description)
            val passwordEditFailure: PasswordEditFailure =
              PasswordEditFailure(userErrorGeneral)

            // Details naming any other field are dropped. For example, two NEWPASSWORD details and
            // one EMAIL detail leave newPasswordErrors with two entries and oldPasswordErrors
            // empty.
            for (dto: UserDataErrorDetails in response.details) {
              when (dto.fieldName) {
                UserFieldName.NEWPASSWORD -> {
                  passwordEditFailure.newPasswordErrors.add(dto)
                }
                UserFieldName.OLDPASSWORD -> {
                  passwordEditFailure.oldPasswordErrors.add(dto)
                }
                else -> Unit
              }
            }

            passwordEditFailure
          }
          else -> throw IllegalArgumentException("loginResponse must be instance of UserResponseSuccess or UserErrorResponse")
        }
      }
      else -> {
        // Both casts are unchecked: p1 must be an Identifiable and the receiver a String, or
        // ClassCastException follows; the result is a Boolean from structural equality.
        val identifiable = p1 as Identifiable
        identifiable.id() == receiver as String
      }
    }
}
