package app.plugin.modules

/**
 * The SDK library's registered API object.
 */
class SdkApiImpl : SdkApi
