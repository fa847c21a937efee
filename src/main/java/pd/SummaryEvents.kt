package pd

/**
 * What a match summary's timeline rows tell the screen that shows them (they find it as the
 * fragment that holds their view): a tapped player, or a tapped video.
 */
interface SummaryEvents {
    fun onPlayerClicked(playerId: String?, playerName: String?)

    fun onAssetClicked(assetId: Long)
}
