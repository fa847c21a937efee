/*
 * Defines the contract for a user-edit screen model. Observers read form state and the loaded user
 * info from two LiveData streams. Callers change date of birth and gender, pass callbacks that
 * take a UserError for targeting and communication settings, and update four kinds of consent. The
 * model runs on the disposal support it inherits from DisposableViewModel.
 */
package app.user.edit

import androidx.lifecycle.LiveData
import app.editform.EditFormUiState
import app.sumo.api.DisposableViewModel
import app.error.UserError
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.user.model.Gender
import session.entities.UserInfo

abstract class UserEditViewModel : DisposableViewModel() {
    abstract val viewUserEditState: LiveData<EditFormUiState>
    abstract val viewUserInfo: LiveData<UserInfo>

    /**
     * A null date is allowed on both the getter and the setter.
     */
    abstract fun getDateOfBirth(): LocalDate?
    abstract fun setDateOfBirth(dateOfBirth: LocalDate?)
    abstract fun setGender(gender: Gender)
    /**
     * The callback receives a UserError. When it is invoked, and how often, is left to the
     * implementation.
     */
    abstract fun setTargetingSettings(targeting: (UserError) -> Unit)
    abstract fun setCommunicationConsent(communication: (UserError) -> Unit)

    /**
     * This and the three update methods below share one shape: a string and two flags in, a
     * Boolean out. What the arguments and the result mean is set by each implementation.
     */
    abstract fun updateTargetedAdConsent(
        value: String,
        first: Boolean,
        second: Boolean
    ): Boolean

    abstract fun updateEmailConsent(
        value: String,
        first: Boolean,
        second: Boolean
    ): Boolean

    abstract fun updateSmsConsent(
        value: String,
        first: Boolean,
        second: Boolean
    ): Boolean

    abstract fun updateDigitalConsent(
        value: String,
        first: Boolean,
        second: Boolean
    ): Boolean
}
