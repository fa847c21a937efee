package com.pridato.tv2.ui.favourites.search

import actions.CompletionActions
import callables.ViewModelCallable
import app.favourites.ui.CompetitionsErrorLogger
import androidx.lifecycle.MutableLiveData
import com.pridato.tv2.util.FavouriteController
import mainscheduler.MainScheduler
import observables.SourceObservable
import repository.SearchRepository
import schedulers.WorkSchedulers
import searchmapping.SearchRequestMapper
import app.callbacks3.SearchResultsHandler
import session.SessionWatcher
import subjects.Subject
import tracker.AnalyticsTracker
import app.host.BaseViewModel

class SearchFavouritesViewModel(
    val repository: SearchRepository,
    val analyticsTracker: AnalyticsTracker,
    val favouriteController: FavouriteController,
    val sessionWatcher: SessionWatcher,
) : BaseViewModel() {

  val state = MutableLiveData<SearchFavouritesState>()

  val searchQuery = Subject<String>()

  /**
   * State reads Loading until the first results arrive.
   */
  init {
    state.value = SearchFavouritesState.Loading

    // Search results pipeline
    val disposable = SourceObservable(ViewModelCallable(this, 1))
      .transform(SearchRequestMapper(this))
      .subscribeOn(WorkSchedulers.BACKGROUND)
      .observeOn(MainScheduler.get())
      .subscribe(SearchResultsHandler(this), CompetitionsErrorLogger, CompletionActions.NONE)

    // The subscription is kept in disposables so it can be released with the others.
    disposables.add(disposable)
  }
}
