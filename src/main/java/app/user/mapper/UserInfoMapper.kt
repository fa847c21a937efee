/*
 * Converts a Retrofit user response into a UserDataResult. A successful HTTP status produces a
 * Success wrapping a session UserInfo built field by field from the body. Any other status
 * produces Failure. Gender goes through the injected GenderMapper.
 */
package app.user.mapper

import app.sumo.model.UserDataResult
import retrofit2.Response
import no.tv2.android.lib.data.sumo.user.model.UserResponse
import session.entities.UserCommunicationConsent
import session.entities.UserInfo

class UserInfoMapper(val mapperGenderToUserGender: GenderMapper, val mapperCommunicationConsentToUserCommunicationConsent: CommunicationConsentMapper) {

    fun mapResponse(response: Response<UserResponse>): UserDataResult {
        // Success is judged from the raw OkHttp response, meaning a 2xx status code.
        return if (response.raw().isSuccessful) {
            // The !! assumes every successful response has a body; an empty one throws
            // NullPointerException.
            with(response.body()!!) {
                // A null dateOfBirth stays null. The three communication flags are copied into a
                // new UserCommunicationConsent.
                UserDataResult.Success(userInfo = UserInfo(
                    id = id,
                    email = email,
                    firstName = firstname,
                    lastName = lastname,
                    mobileNumber = mobileNumber,
                    isEmailConfirmed = emailConfirmed,
                    dateOfBirth = dateOfBirth?.toLocalDate(),
                    gender = mapperGenderToUserGender.mapGender(gender),
                    targetingId = targetingId,
                    targetedAdConsent = targetedAdConsent,
                    communicationConsent = UserCommunicationConsent(
                        email = communicationConsent.email,
                        sms = communicationConsent.sms,
                        digital = communicationConsent.digital
                    ),
                    termsUpdateRequired = termsUpdateRequired,
                    myGameTermsUpdateRequired = myGameTermsUpdateRequired,
                    termsNeverAccepted = termsNeverAccepted,
                    amediaPartnerId = amediaPartnerId
                ))
            }
        } else {
            // The body is not read for a failed status, so an error body is ignored.
            UserDataResult.Failure
        }
    }
}
