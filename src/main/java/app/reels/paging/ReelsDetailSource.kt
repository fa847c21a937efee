package app.reels.paging

interface ReelsDetailSource {
    /**
     * Returns Any?, so callers must cast the result and handle null.
     */
    suspend fun fetchAssetDetails(assetId: String): Any?
}
