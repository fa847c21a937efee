package com.pridato.tv2.ui.main

import app.host.BaseViewModel
import app.logging.Timber
import io.reactivex.rxjava3.functions.Consumer

class MainViewModel : BaseViewModel() {

    /**
     * Logs the error only and does not rethrow it.
     */
    object ErrorLogger : Consumer<Throwable> {

        override fun accept(error: Throwable) = Timber.e(error)
    }
}
