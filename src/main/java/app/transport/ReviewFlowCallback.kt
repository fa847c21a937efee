/*
 * Turns rows of a stored-event query into EventRecord objects appended to a caller-supplied list,
 * and separately reacts to a finished review-info task by launching a review dialog activity. The
 * three constructor slots are cast differently in each path, so an instance only works in the role
 * its arguments fit, and a wrong pairing fails with ClassCastException at the first cast. In the
 * cursor path, payload bytes come either inline from the row or from chunks in event_payloads
 * joined in sequence_num order. In the listener path, a successful outcome is forwarded to a
 * ListenerAdapter around the view state.
 */
package app.transport

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import app.callbacks2.ListenerAdapter
import app.encoding.TransportKey
import app.events.EventPayload
import app.events.Factory
import app.events.RecordEvent.RecordEventBuilder
import app.logging.AppLog
import app.review.InAppReviewManager
import app.review.ReviewFlowInfo
import app.review.ReviewResultReceiver
import app.viewstate.ViewStateHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewException

// Serves two roles: as a cursor function it reads stored events (manager = database,
// activity = target list, owner = transport context); as a task listener it launches
// the in-app review flow (manager = review manager, activity = host activity).
class ReviewFlowCallback(
    val manager: Any,
    val activity: Any,
    val owner: Any,
) : EventDatabase.CursorFunction<Any?>, OnCompleteListener<Any?> {

    /**
     * Consumes the whole cursor and returns null; results reach the caller only through the list
     * in activity.
     */
    override fun apply(cursor: Any): Any? {
        val cursor = cursor as Cursor
        val db = manager as EventDatabase
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            // A nonzero column 7 means the payload bytes sit inline in column 5, while zero means
            // they were split across event_payloads rows.
            val includesPayload = cursor.getInt(7) != 0
            val createRecordEvent = with(RecordEventBuilder()) {
                metadata = HashMap<String, String>()
                // A null transport name aborts the whole read with NullPointerException, and
                // records added before it stay in the list.
                transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                eventMillis = cursor.getLong(2)
                uptimeMillis = cursor.getLong(3)
                if (includesPayload) {
                    val currSequence = cursor.getString(4)
                    // A null encoding column falls back to EventDatabase.defaultKey.
                    val currentState =
                        if (currSequence == null) EventDatabase.defaultKey else TransportKey(currSequence)
                    val blobs = cursor.getBlob(5)
                    encodedPayload = EventPayload(currentState, blobs)
                } else {
                    val queryResult = cursor.getString(4)
                    val createMetadata =
                        if (queryResult == null) EventDatabase.defaultKey else TransportKey(
                            queryResult
                        )
                    // Ordering by sequence_num makes the concatenation below rebuild the chunks in
                    // their stored order.
                    val contentValues =
                        db.database().query(
                            "event_payloads",
                            arrayOf("bytes"),
                            "event_id = ?",
                            arrayOf(eventId.toString()),
                            null,
                            null,
                            "sequence_num"
                        )
                    val newState: ByteArray
                    try {
                        val list = ArrayList<ByteArray>()
                        // Sums the chunk sizes to size the output once; for example, chunks of 3
                        // and 5 bytes give an 8-byte array, with the second chunk copied in at
                        // index 3.
                        var previousDepth = 0
                        while (contentValues.moveToNext()) {
                            val currView = contentValues.getBlob(0)
                            list.add(currView)
                            previousDepth += currView.size
                        }
                        newState = ByteArray(previousDepth)
                        var index = 0
                        for (i in 0 until list.size) {
                            val sequence = list[i]
                            System.arraycopy(sequence, 0, newState, index, sequence.size)
                            index += sequence.size
                        }
                    } finally {
                        // Runs even if reading a chunk throws, so the nested cursor is released on
                        // every path.
                        contentValues.close()
                    }
                    encodedPayload = EventPayload(createMetadata, newState)
                }
                // Optional columns are set only when not SQL NULL; otherwise the builder keeps its
                // default for that field.
                if (!cursor.isNull(6)) {
                    code = cursor.getInt(6)
                }
                if (!cursor.isNull(8)) {
                    productId = cursor.getInt(8)
                }
                if (!cursor.isNull(9)) {
                    pseudonymousId = cursor.getString(9)
                }
                if (!cursor.isNull(10)) {
                    experimentIdsClear = cursor.getBlob(10)
                }
                if (!cursor.isNull(11)) {
                    experimentIdsEncrypted = cursor.getBlob(11)
                }
                build()
            }
            val eventRecord = EventRecord(eventId, owner as Factory, createRecordEvent)
            (activity as MutableList<EventRecord>).add(eventRecord)
        }
        return null
    }

    /**
     * Only a successful task reaches the view state; a failure is just logged.
     */
    override fun onComplete(context: Task<Any?>) {
        val reviewManager = manager as InAppReviewManager
        var throwable: Throwable? = null
        val reviewInfo = activity as Activity
        val viewState = owner as ViewStateHolder
        if (context.isSuccessful) {
            val error = context.getResult() as ReviewFlowInfo
            // A no-op flow completes at once with null, so no dialog activity is started.
            val post = if (error.isNoOp()) {
                Tasks.forResult<Any?>(null)
            } else {
                val intent =
                    Intent(reviewInfo,
                        PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra("confirmation_intent", error.confirmationIntent())
                // Passes the host window's current system UI visibility so the wrapper activity
                // can use the same flags.
                intent.putExtra("window_flags",
                    reviewInfo.window.decorView.windowSystemUiVisibility)
                // This task completes when ReviewResultReceiver, posting on the manager's handler,
                // receives the dialog's result.
                val subscription = TaskCompletionSource<Any?>()
                intent.putExtra("result_receiver",
                    ReviewResultReceiver(reviewManager.handler, subscription))
                reviewInfo.startActivity(intent)
                subscription.task
            }
            post.addOnCompleteListener(ListenerAdapter(viewState))
        } else {
            val exception = context.exception
            // Only a ReviewException is kept, so any other failure is logged with "null" as its
            // cause.
            throwable = if (exception is ReviewException) exception else throwable
            val cause = throwable
            AppLog.d("Error launching in-app review flow $cause")
        }
    }
}
