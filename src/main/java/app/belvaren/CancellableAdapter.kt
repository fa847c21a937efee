/*
 * Lets an R5.c caller cancel the wrapped job, passing no cause.
 */
package app.belvaren

import c7.s0_2

class CancellableAdapter(job: c7.a_2<*>) : R5.c {
    private val job: s0_2 = job

    override fun cancel() {
        job.cancel(null)
    }
}
