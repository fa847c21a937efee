package config

/** The native statistics screens' remote switches, under the name some screens import them by. */
typealias RemoteConfig = nc.RemoteConfig
