/*
 * Has no body, so every member comes from the ConnectivityProvider interface.
 */
package viewing.session

import authcontract.ConnectivityProvider

class ConnectivityMonitor : ConnectivityProvider
