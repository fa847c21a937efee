package app.data.api

import app.task.DataTask

/**
 * A single feed accessor with no parameters, returning a DataTask.
 */
interface ReelProvider {
    fun getFeed(): DataTask
}
