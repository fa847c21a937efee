/*
 * Parcelable terms-update options whose defaults are no intro, no update and type Play.
 */
package app.terms

import auth.model.TermsUpdateType
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TermsUpdateMetadata(
    val showIntro: Boolean = false,
    val termsUpdate: Boolean = false,
    val termsUpdateType: TermsUpdateType = TermsUpdateType.Play,
) : Parcelable
