// Stand-in for the Snowplow Android tracker 6.x API: a screen-view event.
package com.snowplowanalytics.snowplow.event

import java.util.UUID

class ScreenView @JvmOverloads constructor(
    val name: String,
    val screenId: UUID = UUID.randomUUID(),
) : AbstractEvent() {
    override fun toString(): String = "ScreenView(name=$name, entities=$entities)"
}
