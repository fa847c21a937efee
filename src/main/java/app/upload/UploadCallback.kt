/*
 * As an upload listener, it records a batch's outcome in the queue's store and then uploads the
 * next batch or schedules a retry; as an error mapper, it refreshes the quiz session and chains an
 * option submission after it. The fields hold different types depending on the constructor, so
 * each method works only on an instance built by the matching constructor.
 */
package app.upload

import app.quiz.callbacks.OptionSubmitAction
import app.reactive.functions.ResultMapper
import app.reactive.internal.Callbacks
import app.reactive.operators.ChainedSource
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.ui.quiz.QuizViewModel
import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * Handles upload queue responses, or maps a quiz error to a new source.
 * Which role it has depends on the constructor used.
 */
class UploadCallback : UploadResponseListener, ResultMapper<Throwable, Any> {
    /**
     * Holds the view model in the quiz role and the app id in the upload role.
     */
    private val first: Any
    private val second: Any?
    private val third: Any

    constructor(viewModel: QuizViewModel, poll: PollEntity, option: PollOptionEntity) {
        first = viewModel
        second = poll
        third = option
    }

    constructor(uploadQueue: UploadQueue, appId: String, item: UploadItem?) {
        first = appId
        second = item
        // The queue is stored in the third field, not the first.
        third = uploadQueue
    }

    override fun onUploadComplete(source: String, responseCode: Int, exception: IOException?, responseBody: ByteArray?, headerFields: Map<*, *>?) {
        val uploadQueue = third as UploadQueue
        uploadQueue.scheduler().checkThread()
        uploadQueue.checkInitialized()

        try {
            val responseData = responseBody ?: ByteArray(0)
            val appId = first as String
            val item = second as UploadItem?
            if (responseCode != 200 && responseCode != 204 || exception != null) {
                // This failure path runs unless the code is 200 or 204 with no exception; for
                // example, 204 with an IOException still fails.
                val body = String(responseData, StandardCharsets.UTF_8)
                // Logs at most 32 characters of the body.
                val someError = body.substring(0, minOf(32, body.length))
                uploadQueue.logger().warn.log("Network upload failed. Will retry later. appId, status, error", appId, responseCode, if (exception == null) someError else exception)
                if (item != null) {
                    val store = uploadQueue.store
                    UploadQueue.requireReady(store)
                    store.recordFailure(item.id)
                }
                uploadQueue.retry()
            } else {
                if (item != null) {
                    val store = uploadQueue.store
                    UploadQueue.requireReady(store)
                    store.remove(item.id)
                }
                uploadQueue.logger().info.log("Successfully uploaded batch from upload queue. appId, status", appId, responseCode)
                // The next batch for this app id is sent only when the flag is on, sessions are
                // available and items remain pending; every other case retries.
                if (uploadQueue.settings().isEnabled(null, UploadFlags.UPLOAD_NEXT_BATCH)) {
                    val sessions = uploadQueue.sessions
                    UploadQueue.requireReady(sessions)
                    if (sessions.isAvailable()) {
                        val store = uploadQueue.store
                        UploadQueue.requireReady(store)
                        if (store.hasPending(appId)) {
                            uploadQueue.uploadNext(appId)
                        } else {
                            uploadQueue.retry()
                        }
                    } else {
                        uploadQueue.retry()
                    }
                } else {
                    uploadQueue.retry()
                }
            }
        } finally {
            // Reached on both paths, so the in-progress mark is cleared and the queue released.
            uploadQueue.inProgress = false
            uploadQueue.release()
        }
    }

    override fun apply(error: Throwable): Any {
        val viewModel = first as QuizViewModel
        val deviceId = viewModel.deviceInfo.deviceId()
        val token = viewModel.accountRepository.accessToken()
        val userId = viewModel.profileProvider.userId()
        val sessionService = viewModel.sessionService
        // The user id is sent only when both the token and the user id are non-empty.
        val source = if (!token.isNullOrEmpty() && !userId.isNullOrEmpty()) {
            sessionService.refreshSession(deviceId, userId)
        } else {
            sessionService.refreshSession(deviceId)
        }
        // Chains the refreshed session source with an empty callback and a submit action for the
        // same poll and option.
        val action = OptionSubmitAction(viewModel, second as PollEntity, third as PollOptionEntity)
        val handler = Callbacks.EMPTY
        return ChainedSource(source, handler, action)
    }
}
