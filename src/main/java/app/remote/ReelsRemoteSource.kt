/*
 * Declares suspend calls returning nullable strings, plus a synchronous category-selection
 * callback.
 */
package app.remote

interface ReelsRemoteSource {

    suspend fun loadRecent(): String?

    suspend fun fetchHistory(categoryId: String?): String?

    fun onCategorySelected(categoryId: String)

}
