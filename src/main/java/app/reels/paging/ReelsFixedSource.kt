/*
 * A paging source that puts a fixed set of assets at the top of page 1 and pages search results
 * after them. The first load takes the fixed items from presetItems or fetches them by assetIds,
 * and collects their type-of-action and category ids. Each load runs the explicit query, or else
 * one built from those ids. If that page repeats exactly the fixed items, the next page is fetched
 * instead. The loaded ids are recorded in the shared cache. Fixed items and ids persist in the
 * instance across loads.
 */
package app.reels.paging

import app.assetsearch.AssetsByQueryUseCase
import app.logging.Timber
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.pridato.tv2.braderix.domain.models.AssetInfoEntity
import com.pridato.tv2.braderix.domain.repositories.NoItemsInCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReelsFixedSource(
    val assetIds: List<String>,
    val getAssetsByQueryUseCase: AssetsByQueryUseCase,
    val reelsCategoryCache: ReelsCategoryCache,
    val pageSize: Int,
    val query: String?,
    private val presetItems: List<AssetInfoEntity>?
) : PagingSource<Int, AssetInfoEntity>() {

    /**
     * Filled once from the fixed items on page 1; the sets keep each id once for buildQuery.
     */
    private val typeOfActionIds = mutableSetOf<String>()
    private val categoryIds = mutableSetOf<String>()
    private val fixedItems = mutableListOf<AssetInfoEntity>()

    /**
     * Uses the page closest to the anchor: its prevKey plus 1, or else its nextKey minus 1. For
     * example, prevKey 2 gives 3. The result is null when there is no anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, AssetInfoEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?: state.closestPageToPosition(
                anchorPosition
            )?.nextKey?.minus(1)
        }
    }

    /**
     * ORs the clauses within each set and ANDs the two groups when both exist. For example,
     * actions a and b with category c give
     * ((type-of-action:a)OR(type-of-action:b))AND((category.id:c)).
     */
    private fun buildQuery(): String {
        val ta = typeOfActionIds.toList().joinToString(separator = "OR") { "(type-of-action:$it)" }
        val cat = categoryIds.toList().joinToString(separator = "OR") { "(category.id:$it)" }
        return if (typeOfActionIds.isNotEmpty()) {
            if (categoryIds.isNotEmpty())
                "($ta)AND($cat)"
            else
                ta
        } else {
            cat
        }
    }

    private suspend fun initFixedItemsIfNeeded(pageKey: Int) {
        // Runs only for page 1 and only while fixedItems is empty, so a later page-1 load on this
        // instance does not append the items again.
        if (pageKey != 1) return
        // if fixed items are already present, do not load it again
        if (fixedItems.isNotEmpty()) return
        if (presetItems.isNullOrEmpty()) {
            Timber.forest.debug("Preset items fetching size =  ${assetIds.size}")
            fixedItems.addAll(getAssetsByQueryUseCase.withIds(assetIds))
        } else {
            Timber.forest.debug("Preset items already fetched size = ${presetItems.size}")
            fixedItems.addAll(presetItems)
        }
        fixedItems.forEach { item ->
            item.typeOfActionId?.let { typeOfActionIds.add(it) }
            item.categoryId?.let { categoryIds.add(it) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AssetInfoEntity> {
        // A null key is the initial load, treated as page 1.
        val pageNumber = params.key ?: 1
        val loadSize = params.loadSize
        Timber.forest.debug("Loading page $pageNumber")
        // Runs on the IO dispatcher; any exception, including NoItemsInCategory, is returned as
        // LoadResult.Error.
        return withContext(Dispatchers.IO) {
            try {
                initFixedItemsIfNeeded(pageNumber)
                // handling pagination
                var nextPage: Int? = null
                val paginatedPart: MutableList<AssetInfoEntity> = mutableListOf()
                // With no ids and no explicit query, only the fixed items are returned and
                // nextPage stays null, which ends paging.
                if (typeOfActionIds.isNotEmpty() || categoryIds.isNotEmpty() || !query.isNullOrEmpty()) {
                    val chosenQuery: String =
                        if (query.isNullOrEmpty()) buildQuery() else query
                    Timber.forest.debug("Is force query == ${!query.isNullOrEmpty()} \nQuery == $chosenQuery")
                    val paginatedItems = getAssetsByQueryUseCase.invoke(
                        searchQuery = chosenQuery,
                        pageNr = pageNumber,
                        pageSize = loadSize
                    )
                    paginatedPart.addAll(paginatedItems)

                    // Compares sorted id lists, so order is ignored but sizes and duplicates
                    // count.
                    val fixedItemIds = fixedItems.map { it.id }.sorted()
                    val paginatedItemIds = paginatedPart.map { it.id }.sorted()
                    val itemsMatch = fixedItemIds == paginatedItemIds
                    var skipFirstPage = false

                    // A query page that equals the fixed items would add nothing, so the following
                    // page replaces it.
                    if (itemsMatch){
                        Timber.forest.debug("Page is same as fixed, downloading second page")
                        paginatedPart.clear()
                        skipFirstPage = true
                        paginatedPart.addAll(
                            getAssetsByQueryUseCase.invoke(
                                searchQuery = chosenQuery,
                                pageNr = pageNumber + 1,
                                pageSize = loadSize
                            )
                        )
                    }
                    if (paginatedPart.isNotEmpty()) {
                        // if removed first page, number of pages would increase
                        val pageMod = if (skipFirstPage && paginatedPart.size == pageSize) 1 else 0
                        // Advances by loadSize / pageSize pages (integer division), plus one when
                        // a skipped page was replaced by a full page. For example, pageSize 10,
                        // loadSize 30, page 1 skipped and 10 items gives 3 + 1 + 1 = 5.
                        nextPage = (loadSize / pageSize) + pageNumber + pageMod
                    }
                }

                val newItems: MutableSet<AssetInfoEntity> = mutableSetOf()
                // only the first page has fixed items; the set drops duplicates returned by the query
                if (pageNumber == 1) newItems.addAll(fixedItems)
                newItems.addAll(paginatedPart)
                val result = newItems.toList()

                Timber.forest.debug("Fixed ${fixedItems.map { it.id }}")
                Timber.forest.debug("Paginated ${paginatedPart.map { it.id }}")
                Timber.forest.debug("Result ${result.map { it.id }}")
                Timber.forest.debug("Next key $nextPage")
                // Only an empty first page is an error; an empty later page is returned normally
                // with whatever nextKey was computed.
                if (result.isEmpty()) {
                    if (pageNumber == 1) {
                        throw NoItemsInCategory()
                    }
                }
                reelsCategoryCache.categories.addAll(result.map { it.id }.toSet())
                return@withContext LoadResult.Page(
                    data = result,
                    prevKey = if (pageNumber == 1) null else pageNumber - 1,
                    nextKey = if (nextPage == null || nextPage == pageNumber) null else nextPage
                )
            } catch (e: Exception) {
                return@withContext LoadResult.Error(e)
            }
        }
    }
}
