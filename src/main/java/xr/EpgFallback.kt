package xr

/**
 * From a channel's programmes and the index of the one on air, the programme now and the ones after
 * it (at most two: now and next).
 */
object EpgFallback : (List<EpgItem>, Int) -> Array<EpgItem> {
    override fun invoke(items: List<EpgItem>, currentIndex: Int): Array<EpgItem> =
        items.drop(currentIndex).take(2).toTypedArray()
}
