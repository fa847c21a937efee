/*
 * Base for scheduled work, defaulting to submission time zero and context j.g.
 */
package scheduling

import n7.h
import n7.j

internal abstract class Task(
    var submissionTime: Long = 0L,
    var taskContext: h = j.g
) : Runnable
