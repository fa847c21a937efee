// Stand-in for the Snowplow Android tracker 6.x API: where events would be sent. This stand-in
// sends nothing; it keeps the settings so that they can be read back.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.network.Protocol

class NetworkConfiguration() : Configuration {
    var endpoint: String? = null
    var method: HttpMethod = HttpMethod.POST
    var protocol: Protocol = Protocol.HTTPS

    override fun toString(): String = "NetworkConfiguration($method $endpoint, $protocol)"
}
