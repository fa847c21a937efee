/*
 * Rx error consumer: on any throwable it posts the polls Empty state with its placeholder row to
 * the view model, then logs the error.
 */
package com.pridato.tv2.ui.polls

import io.reactivex.rxjava3.functions.Consumer
import items.EmptyPollsItem
import app.logging.Timber

class AuthFailureHandler(private val viewModel: PollsViewModel) : Consumer<Throwable> {
    override fun accept(
        it: Throwable
    ) {
        viewModel.state.postValue(PollsState.Empty(EmptyPollsItem()))
        Timber.e(it, "Failed to authorize device in firebase")
    }
}
