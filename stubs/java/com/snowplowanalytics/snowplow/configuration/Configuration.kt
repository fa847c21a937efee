// Stand-in for the Snowplow Android tracker 6.x API: the marker of every tracker configuration.
package com.snowplowanalytics.snowplow.configuration

interface Configuration
