/*
 * Holds texts keyed by language code, built from untyped maps by fromMap and read per language by
 * getText.
 */
package com.pridato.tv2.domain.entities.polls

data class PollDictionaryEntity(
    // Language as key: string (no, en), text as value
    val dictionaryTexts: Map<String, String?>?
) {

    fun getText(language: String = LANGUAGE_NORWEGIAN): String {
        return dictionaryTexts?.get(language) ?: ""
    }

    companion object {
        fun fromMap(dictTexts: Map<String, Any?>?): PollDictionaryEntity {
            // Non-String values become null, so getText yields "" for them.
            return PollDictionaryEntity(dictTexts?.toList()?.associate { it.first to it.second as? String })
        }
    }
}
