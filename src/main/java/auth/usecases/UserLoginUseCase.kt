package auth.usecases

import app.user.mapper.EditPasswordResponseMapper
import app.user.mapper.GenderMapperHolder
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Supplies the two mappers that the response mapping lambdas read.
 */
class UserLoginUseCase(
    private val userService: UserService,
    internal val mapperLoginResponseToUserResult: GenderMapperHolder,
    internal val mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper
)
