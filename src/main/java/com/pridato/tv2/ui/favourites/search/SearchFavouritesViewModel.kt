/*
 * Turns query strings pushed into searchQuery into SearchFavouritesState values on state, starting
 * from Loading. Each query is mapped through SearchFlowMapper, subscribed on the io scheduler and
 * delivered on the main thread, and errors go to CompetitionsErrorLogger.
 */
package com.pridato.tv2.ui.favourites.search

import app.favourites.ui.CompetitionsErrorLogger
import androidx.lifecycle.MutableLiveData
import com.pridato.tv2.util.FavouriteController
import app.inject.SearchFlowMapper
import app.notifications.ProviderNonNullWrapper
import app.resources.StringResolver
import app.session.SessionStateWatcher
import app.host.BaseViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class SearchFavouritesViewModel(
    val repository: ProviderNonNullWrapper,
    val context: StringResolver,
    val favouriteController: FavouriteController,
    val sessionWatcher: SessionStateWatcher,
) : BaseViewModel() {

  val state = MutableLiveData<SearchFavouritesState>()

  /**
   * A PublishSubject replays nothing, so only queries pushed after the init subscription reach the
   * pipeline.
   */
  val searchQuery: PublishSubject<String> = PublishSubject.create()

  init {
    state.value = SearchFavouritesState.Loading

    // Search results pipeline
    // Each query replaces the search still running for the previous one.
    val disposable = searchQuery
      .switchMap { query -> SearchFlowMapper(this).apply(query) as Observable<SearchFavouritesState> }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ newState -> state.value = newState }, CompetitionsErrorLogger.INSTANCE)

    disposables.add(disposable)
  }
}
