package app.host

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    val disposables = j6.a_2()

    override fun onCleared() {
        super.onCleared()
        // Called once, when the ViewModel is discarded.
        disposables.d()
    }
}
