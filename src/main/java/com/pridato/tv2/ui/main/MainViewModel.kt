package com.pridato.tv2.ui.main

import androidx.lifecycle.MutableLiveData
import app.host.BaseViewModel
import app.logging.Timber
import com.pridato.tv2.domain.entities.ChatEntity
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

class MainViewModel : BaseViewModel() {

    /**
     * The tabs the main screen can be told to open. index is the tab's position in MainActivity's
     * list of tab graphs (the tag suffix of its NavHostFragment).
     */
    enum class Tab(val index: Int) {
        WEB(0),
        LIVE(1),
        FANTASY_ELITESERIEN(2),
        VIDEO(3),
        OPINIONS(4),
    }

    /** Something on the main screen changed that the More-tab badge depends on. */
    object MainEvent

    /** The child screens report here (through the activity) that the badge must be worked out again. */
    val events: Subject<MainEvent> = PublishSubject.create()

    /** The tab the bottom bar shows; null for a tab that has no Tab value. */
    val currentTabOpenDelegate = MutableLiveData<Tab?>()

    /** The chats that are open now, as last combined with the unseen-poll count. */
    var activeChats: List<ChatEntity> = emptyList()

    /**
     * Logs the error only and does not rethrow it.
     */
    object ErrorLogger : Consumer<Throwable> {

        override fun accept(error: Throwable) = Timber.e(error)
    }
}
