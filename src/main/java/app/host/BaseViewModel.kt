/*
 * Base ViewModel that disposes its shared CompositeDisposable on clearing, ending every
 * subscription added to it.
 */
package app.host

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
