// Stand-in for the Snowplow Android tracker 6.x API: entities added to every event tracked.
package com.snowplowanalytics.snowplow.globalcontexts

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class GlobalContext(val staticEntities: List<SelfDescribingJson>)
