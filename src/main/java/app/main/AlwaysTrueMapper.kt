/*
 * Maps every HostUpdate to true and never reads the update.
 */
package app.main

import app.host.HostUpdate
import l6.f

object AlwaysTrueMapper : f<HostUpdate, Boolean> {
    override fun apply(t: HostUpdate): Boolean = true
}
