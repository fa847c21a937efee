package app.network2

/**
 * A library factory implementing this supplies the request log level; otherwise NONE applies.
 */
interface ConfigProvider {

    val config: RequestLogLevel

}
