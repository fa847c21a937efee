/*
 * Language-code keys for dictionary lookups; LANGUAGE_NORWEGIAN is getText's default.
 */
package com.pridato.tv2.domain.entities.polls

const val LANGUAGE_NORWEGIAN = "no"
const val LANGUAGE_ENGLISH = "en"
