/*
 * Read poll colors, extension values and result percentages, and fall back to a default when data
 * is missing.
 */
package app.ui3

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.polls.PollDictionaryEntity
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollResultEntity

fun getPollColor(poll: PollEntity, context: Context): Int {
    return try {
        val colorHex = poll.schemaEntity?.colorHex
        if (colorHex != null) {
            Color.parseColor(colorHex)
        } else {
            ContextCompat.getColor(context, R.color.primaryColor)
        }
    } catch (e: IllegalArgumentException) {
        ContextCompat.getColor(context, R.color.primaryColor)
    }
}

fun getExtensionValue(poll: PollEntity, key: String): Any? {
    return poll.extension?.get(key)
}

fun getPollDictionary(poll: PollEntity, key: String): PollDictionaryEntity? {
    val value = getExtensionValue(poll, key)
    // Returns null for a missing key or a value that is not a map.
    return (value as? Map<String, Any>)?.let { PollDictionaryEntity.fromMap(it) }
}

fun getOptionPercentage(pollResult: PollResultEntity, questionId: String, optionId: String): Double {
    // A missing question, option or percentage anywhere along this path reads as 0.0.
    return pollResult.questions?.get(questionId)?.options?.get(optionId)?.percentage ?: 0.0
}
