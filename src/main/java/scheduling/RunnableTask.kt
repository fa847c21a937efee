/*
 * Wraps a Runnable as a scheduler Task that carries its submission time and context, with run
 * simply delegating to it.
 */
package scheduling

import c7.M_2
import n7.h

/**
 * Task that runs a plain [Runnable].
 */
internal class RunnableTask(
    @JvmField val runnable: Runnable,
    submissionTime: Long,
    taskContext: h
) : Task(submissionTime, taskContext) {

    final override fun run() {
        runnable.run()
    }

    /**
     * Produces "Task[SimpleName@id, time, context]", taking the id from M_2.e.
     */
    override fun toString(): String =
        "Task[" + runnable.javaClass.simpleName + '@' + M_2.e(runnable) + ", " +
            submissionTime + ", " + taskContext + ']'
}
