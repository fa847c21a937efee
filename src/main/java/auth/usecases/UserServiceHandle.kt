/*
 * Wraps a user service in a private field and declares no other members.
 */
package auth.usecases

import no.tv2.android.lib.data.sumo.user.UserService

class UserServiceHandle(
    private val userService: UserService
)
