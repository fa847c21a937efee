/*
 * Holds screen state, actions and one-off effects for a Compose screen. setAction emits into a
 * shared flow that a collector started in init reads, sending MultiTouchAction through a 300 ms
 * throttle and every other action straight to handleAction. Handlers then call updateState and
 * setEffect. Effects pass through a rendezvous channel, so each one reaches a single collector and
 * send suspends until it is taken.
 */
package compose.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import r2.MultiTouchAction
import r2.ScreenState
import r2.ViewAction
import r2.ViewEffect

abstract class BaseComposeViewModel<VS: ScreenState, A: ViewAction, E: ViewEffect> : ViewModel() {

    /**
     * The initial state is built by createInitialState inside the base constructor, before
     * subclass properties are initialized, so that override must not read them.
     */
    private val state = MutableStateFlow(lazy(StateSupplier(this)).value)
    val uiState = state.asStateFlow()
    val currentState
        get() = uiState.value

    /**
     * With no replay or buffer, emit suspends until the collector takes the action, and actions
     * emitted before it subscribes are dropped.
     */
    private val actionsSource = MutableSharedFlow<A>()
    val actions = actionsSource.asSharedFlow()

    private val effectsChannel = Channel<E>()

    val effects: Flow<E> = effectsChannel.receiveAsFlow()

    private val lastActionTime = MutableStateFlow(System.currentTimeMillis())

    init {
        viewModelScope.launch {
            actions.collect { action ->
                when (action) {
                    is MultiTouchAction -> avoidMultiTouch(action)
                    else -> handleAction(action)
                }
            }
        }
    }

    abstract fun createInitialState(): VS

    abstract suspend fun handleAction(action: A)

    fun updateState(updater: VS.() -> VS) {
        state.value = updater(currentState)
    }

    fun setAction(action: A) {
        viewModelScope.launch {
            actionsSource.emit(action)
        }
    }

    fun setEffect(effect: () -> E): Job {
        return viewModelScope.launch {
            effectsChannel.send(effect())
        }
    }

    // Ignores actions that follow the last handled one within 300 ms
    private suspend fun avoidMultiTouch(action: A) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastActionTime.value > 300) {
            handleAction(action)
            lastActionTime.value = System.currentTimeMillis()
        }
    }
}
