package app.overview

// kind selects which of the actions this instance runs
class FavouriteRowClickAction(val target: Any, val kind: Int) : () -> Any {
    /**
     * Both kinds return Unit; target must be an ItemOverviewSectionEmpty for 0, or the cast
     * throws.
     */
    override fun invoke(): Any {
        val unit: Unit = when (kind) {
            0 -> {
                (target as ItemOverviewSectionEmpty).ctaAction.invoke()
            }
            else -> {
                (target as kotlin.jvm.functions.Function0<Unit>).invoke()
            }
        }
        return unit
    }
}
