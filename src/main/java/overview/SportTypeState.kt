package overview

import com.pridato.tv2.domain.entities.rs2.SportType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The sport the live overview shows: its current [value], and the sports picked from now on
 * (starting with the current one) as an [observable].
 */
class SportTypeState(initial: SportType) {
    private val sports = BehaviorSubject.createDefault(initial)

    val value: SportType?
        get() = sports.value

    fun set(sportType: SportType) = sports.onNext(sportType)

    fun observable(): Observable<SportType> = sports.distinctUntilChanged()
}
