/*
 * Describes a reel category by its title and its action ids.
 */
package com.pridato.tv2.braderix.domain.models

data class ReelCategoryEntity (
    val title: String,
    val typeOfActions: List<String>,
    val categoriesSupported: List<Int>?,
    val query: String?
) {
    /**
     * Computed once at construction; an empty typeOfActions gives an empty string.
     */
    val mainCategoryId = typeOfActions.firstOrNull() ?: ""
}
