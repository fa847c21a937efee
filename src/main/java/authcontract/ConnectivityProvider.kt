package authcontract

/**
 * The session manager's controller slot (PinFlow.controller). It declares no members of its own.
 */
interface ConnectivityProvider
