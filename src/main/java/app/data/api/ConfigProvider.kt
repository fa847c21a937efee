package app.data.api

import app.state.StateHolder

/**
 * Configuration is exposed through the StateHolder returned by getConfigFlow.
 */
interface ConfigProvider {
    fun getConfigFlow(): StateHolder
}
