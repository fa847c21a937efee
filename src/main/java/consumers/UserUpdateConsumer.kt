package consumers

import app.session2.AuthStatus
import com.pridato.tv2.ui.main.MainViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * Each change of the user's sign-in status makes the main screen work its badge out again: the
 * polls seen are stored per user or per device.
 */
class UserUpdateConsumer(private val viewModel: MainViewModel) : Consumer<AuthStatus> {
    override fun accept(status: AuthStatus) {
        viewModel.events.onNext(MainViewModel.MainEvent)
    }
}
