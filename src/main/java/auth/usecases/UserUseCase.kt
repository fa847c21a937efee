/*
 * Holds the user service and user info mapper that getUser reads from its receiver to fetch and
 * map the current user.
 */
package auth.usecases

import app.dispatch2.AppCoroutineDispatchers
import app.user.mapper.UserInfoMapper
import no.tv2.android.lib.data.sumo.user.UserService

class UserUseCase(
    internal val userService: UserService,
    internal val mapperUserResponseToUserRefreshResult: UserInfoMapper,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
)
