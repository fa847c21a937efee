/*
 * Maps a gender to its localized label; null or any other value returns null without a resource
 * lookup.
 */
package app.ui3

import android.content.Context
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.GenderType

fun getGenderLabel(gender: GenderType?, context: Context): String? {
    val resId = when (gender) {
        GenderType.MALE -> R.string.genderMale
        GenderType.FEMALE -> R.string.genderFemale
        GenderType.MIXED -> R.string.genderMixed
        else -> null
    }
    return resId?.let { context.getString(it) }
}
