package auth.usecases

import app.sumo.model.PasswordEditResult
import app.sumo.model.UserEditResult
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.user.model.Gender

/**
 * Password change (PUT user/password/) and profile update (PUT user/) with the platform's replies
 * mapped to results (implemented by UserLoginUseCase).
 */
interface UserEditUseCase {
    fun editPassword(oldPassword: String, newPassword: String): Single<PasswordEditResult>

    fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: Gender,
    ): Single<UserEditResult>
}
