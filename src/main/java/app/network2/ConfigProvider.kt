/*
 * Implemented by a library factory to choose the network request log level.
 */
package app.network2

import interceptor.RequestLogLevel

interface ConfigProvider {

    val requestLogLevel: RequestLogLevel

}
