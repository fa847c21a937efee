package v9

import io.reactivex.functions.Consumer
import md.LeagueViewModel

/** The league screen's stage request failed: its view model shows the error state. */
class ViewModelHolder(private val viewModel: LeagueViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) = viewModel.onStageError(error)
}
