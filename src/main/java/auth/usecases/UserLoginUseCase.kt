/*
 * Turns password-change and profile-edit calls into service requests. Each emitted response is
 * mapped by a new mapping lambda created with kind 0. Errors from the service Single pass through
 * map unchanged.
 */
package auth.usecases

import app.sumo.model.PasswordEditResult
import app.sumo.model.UserEditResult
import app.user.mapper.EditPasswordResponseMapper
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.user.model.Gender
import app.user.mapper.GenderMapperHolder
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Supplies the two mappers that the response mapping lambdas read, and runs the password change
 * and profile update through them.
 */
class UserLoginUseCase(
    private val userService: UserService,
    internal val mapperLoginResponseToUserResult: GenderMapperHolder,
    internal val mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper
) : UserEditUseCase {

    override fun editPassword(oldPassword: String, newPassword: String): Single<PasswordEditResult> =
        userService.editPassword(oldPassword, newPassword)
            .map { PasswordResponseMappingLambda(this, 0).invoke(it) as PasswordEditResult }

    override fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: Gender,
    ): Single<UserEditResult> =
        userService.userEdit(firstName, lastName, email, mobileNumber, dateOfBirth, gender.name)
            .map { LoginResponseMappingLambda(this, 0).invoke(it) as UserEditResult }
}
