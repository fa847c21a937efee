/*
 * Turns a Firestore poll document into a PollEntity through one companion call, pollFromSnapshot,
 * which keeps no state between calls. Each top-level field is read with a safe cast, so a field
 * that is missing or has the wrong type becomes null or a stated default instead of an error.
 * Questions are built from a list of maps. When their fields are absent, each question gets an
 * empty id and one required and one allowed selection, and each option is tied back to its
 * question by the question's list position and id. Status and type strings are matched loosely and
 * fall back to NOT_STARTED and UNKNOWN.
 */
package app.polls

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.pridato.tv2.domain.entities.polls.PollDictionaryEntity
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.domain.entities.polls.PollQuestionEntity
import com.pridato.tv2.domain.entities.polls.PollSchemeEntity
import com.pridato.tv2.domain.entities.polls.PollStatusType
import com.pridato.tv2.domain.entities.polls.PollType
import com.pridato.tv2.domain.entities.polls.WinnersGroupEntity
import com.pridato.tv2.domain.entities.polls.alignmentFromString
import com.pridato.tv2.domain.entities.polls.questionStatusFromString
import app.logging.Timber
import java.util.HashMap
import java.util.Locale

class PollDocumentParser {

    companion object {
        /**
         * Converts a Firebase DocumentSnapshot into a [PollEntity].
         */
        fun pollFromSnapshot(doc: DocumentSnapshot): PollEntity {
            // A title that is missing or is not a map reaches fromMap as null, and the same holds
            // for the subtitle and every nested dictionary below.
            val pollTitle = PollDictionaryEntity.fromMap(doc.get("title") as? Map<String, Any?>)
            val pollSubTitle =
                PollDictionaryEntity.fromMap(doc.get("subtitle") as? Map<String, Any?>)
            // Firestore returns whole numbers as Long and fractional ones as Double, so these as?
            // Long casts give null for a field stored as, say, 3.0, unlike the Number casts used
            // inside questions.
            val currentPage = doc.get("currentPage") as? Long
            val totalPages = doc.get("totalPages") as? Long
            val totalVotes = doc.get("totalVotes") as? Long
            val startTime = doc.get("startTime") as? Timestamp
            val endTime = doc.get("endTime") as? Timestamp
            val imageUrl = doc.get("imageUrl") as? String
            // Absent or non-boolean flags read as false.
            val manual = doc.get("manual") as? Boolean ?: false
            val hideInApp = doc.get("hideInApp") as? Boolean ?: false
            // Parse questions from stored questions array
            val questionsList = (doc.get("questions") as? List<Map<String, Any?>>)?.mapIndexed { index, qData ->
                PollQuestionEntity(
                    id = qData["id"] as? String ?: "",
                    startTime = (qData["startTime"] as? Timestamp)?.toDate(),
                    duration = (qData["duration"] as? Number)?.toInt(),
                    groupVotes = (qData["groupVotes"] as? Number)?.toInt(),
                    title = PollDictionaryEntity.fromMap(qData["title"] as? Map<String, Any?>),
                    subTitle = PollDictionaryEntity.fromMap(qData["subtitle"] as? Map<String, Any?>),
                    imageUrl = qData["imageUrl"] as? String ?: "",
                    minSelections = (qData["minSelections"] as? Number)?.toInt() ?: 1,
                    maxSelections = (qData["maxSelections"] as? Number)?.toInt() ?: 1,
                    options = (qData["options"] as? List<Map<String, Any?>>)?.map { optData ->
                        PollOptionEntity(
                            data = optData,
                            groupIndex = index,
                            questionId = qData["id"] as? String ?: ""
                        )
                    },
                    state = questionStatusFromString(qData["state"] as? String),
                    userCanEditSelection = qData["userCanEditSelection"] as? Boolean ?: false,
                    alignment = (qData["alignment"] as? String).alignmentFromString(),
                    extension = qData["extension"] as? Map<String, Any>,
                    numVotes = (qData["numVotes"] as? Number)?.toInt(),
                    percentage = (qData["percentage"] as? Number)?.toDouble()
                )
            }
            val requiresLogin = doc.get("requiresLogin") as? Boolean ?: false
            // The raw schemeData map, possibly null, is handed whole to PollSchemeEntity without
            // further parsing.
            val scoringAndIconRuleSetId = doc.get("schemeData") as? java.util.HashMap<String, Any?>
            val pollSchemeEntity =
                PollSchemeEntity(scoringAndIconRuleSetId)
            val statusStr = doc.get("status") as? String
            val status = try {
                // An absent or empty status gives NOT_STARTED. Otherwise the first enum constant
                // whose name equals the string, ignoring case, is chosen, so "not_started" gives
                // NOT_STARTED, and a string that matches no name also falls back to NOT_STARTED.
                if (statusStr.isNullOrEmpty()) {
                    PollStatusType.NOT_STARTED
                } else {
                    PollStatusType.values().find {
                        it.name.equals(
                            statusStr, ignoreCase = true
                        )
                    } ?: PollStatusType.NOT_STARTED
                }
            } catch (e: IllegalArgumentException) {
                Timber.forest.error(e)
                PollStatusType.NOT_STARTED
            }
            // The type string is trimmed and lowercased before matching, so " Quiz " selects QUIZ,
            // while a missing, non-string or unlisted value selects UNKNOWN.
            val pollType = when ((doc.get("type") as? String)?.trim()?.lowercase(Locale.getDefault())) {
                "simplequiz" -> PollType.SIMPLE_QUIZ
                "generic" -> PollType.GENERIC
                "quiz" -> PollType.QUIZ
                "manofthematch" -> PollType.MAN_OF_THE_MATCH
                "tippelappen" -> PollType.TIPPELAPEN
                else -> PollType.UNKNOWN
            }
            // Each rule value is parsed as a dictionary, and entries whose parse gives null are
            // dropped while the rest keep their keys; a rules field that is not a map leaves rules
            // null.
            val rules = (doc.get("rules") as? Map<String, Any?>)?.mapValues { (_, v) ->
                PollDictionaryEntity.fromMap(v as? Map<String, Any?>)
            }?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
            val attendance = doc.get("attendance") as? Long
            val seen = doc.get("seen") as? Long
            // The poll-level extension map is passed through unchanged as the entity's extension.
            val poolExpressionData = doc.get("extension") as? Map<String, Any?>
            // Each winners entry becomes one WinnersGroupEntity, in list order.
            val winners = (doc.get("winners") as? List<Map<String, Any>>)?.map {
                WinnersGroupEntity(it as HashMap<String, Any?>?)
            }

            // The Long fields are narrowed with toInt when the entity is built, which keeps only
            // the low 32 bits, so a stored value of 2^32 + 5 becomes 5.
            val sortOrder = doc.get("sortOrder") as? Long

            // Return the complete, populated PollEntity
            return PollEntity(
                id = doc.id,
                title = pollTitle,
                subTitle = pollSubTitle,
                currentPage = currentPage?.toInt(),
                totalPages = totalPages?.toInt(),
                totalVotes = totalVotes?.toInt(),
                startTime = startTime?.toDate(),
                endTime = endTime?.toDate(),
                imageUrl = imageUrl,
                manual = manual,
                questions = questionsList,
                requiresLogin = requiresLogin,
                hideInApp = hideInApp,
                rules = rules,
                schemaEntity = pollSchemeEntity,
                pollStatusType = status,
                type = pollType,
                attendance = attendance?.toInt(),
                seen = seen?.toInt(),
                extension = poolExpressionData,
                winners = winners,
                sortOrder = sortOrder?.toInt()
            )
        }
    }
}
