package config.remote

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

/** Suspends until [task] completes; returns its result or throws its failure. */
suspend fun <T> awaitTask(task: Task<T>): T = task.await()
