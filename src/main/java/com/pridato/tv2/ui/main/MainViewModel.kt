package com.pridato.tv2.ui.main

import app.host.BaseViewModel
import app.logging.a_2
import l6.e

class MainViewModel : BaseViewModel() {

    /**
     * Logs the error only and does not rethrow it.
     */
    object ErrorLogger : e<Throwable> {

        override fun accept(error: Throwable) = a_2.a.e(error)
    }
}
