package loaders

import adapter.ListItem
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import statsoverview.StatsOverviewViewModel

/**
 * The statistics overview's load, in two roles: made with the league ids, it ends the load (the
 * view model keeps which ids the cards are of and shows them); made with the view that started the
 * load, it adds each league's card to the load's first [items] as it arrives.
 */
class StatsLoader private constructor(
    private val viewModel: StatsOverviewViewModel,
    private val items: List<ListItem>,
    private val leagueIds: List<String>?,
    /** The view the load was started for; the load itself outlives it (the view model holds it). */
    @Suppress("unused") private val lifecycleOwner: LifecycleOwner?,
) : Action, Consumer<ListItem> {

    constructor(viewModel: StatsOverviewViewModel, leagueIds: List<String>, items: List<ListItem>) :
        this(viewModel, items, leagueIds, null)

    constructor(viewModel: StatsOverviewViewModel, items: List<ListItem>, lifecycleOwner: LifecycleOwner) :
        this(viewModel, items, null, lifecycleOwner)

    override fun run() {
        viewModel.finishLoad(items, leagueIds.orEmpty())
    }

    override fun accept(card: ListItem) {
        viewModel.addCard(items, card)
    }
}
