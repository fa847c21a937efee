package app.tracking

import android.content.Context
import android.net.Uri

class SnowplowTracker(context: Context) {

    val tracker: T4.A_2
    var sessionId: String?

    init {
        val networkConfig = W4.e(0)
        networkConfig.c = b5.c.POST
        val scheme = Uri.parse(URL).scheme
        if (scheme == null) {
            networkConfig.d_3 = b5.g.HTTPS
            networkConfig.b = "https://" + URL
        } else if (scheme == "https") {
            networkConfig.d_3 = b5.g.HTTPS
            networkConfig.b = URL
        } else if (scheme == "http") {
            networkConfig.d_3 = b5.g.HTTP
            networkConfig.b = URL
        } else {
            networkConfig.d_3 = b5.g.HTTPS
            networkConfig.b = "https://" + URL
        }

        val trackerConfig = W4.p_2(0).apply {
            a = "YOUR_APP_ID"
            c = d5.c.OFF
            f = true
            e = true
            d = false
        }
        val sessionConfig = W4.n_2(0).apply {
            b = SessionChangeListener(this@SnowplowTracker)
        }

        val configurations = arrayOf<W4.a_2>(trackerConfig, sessionConfig)
        val serviceProviders = V4.a_2.b
        // A tracker may already exist under this namespace from an earlier construction, so both
        // paths must end with a usable provider.
        var serviceProvider = serviceProviders[TRACKER_NAMESPACE] as T4.r_2?
        if (serviceProvider != null) {
            // Reuse the tracker registered under this namespace with the new configuration.
            val configurationList = ArrayList<W4.a_2>(listOf(*configurations))
            // On reuse the network settings travel in the same list as the others; the
            // new-provider path takes them as a separate argument.
            configurationList.add(networkConfig)
            val currentTracker = serviceProvider.c
            // The old tracker is shut down before the new configuration is applied.
            if (currentTracker != null) {
                U4.c.c(currentTracker.H)
                U4.c.c(currentTracker.F)
                U4.c.c(currentTracker.E)
                U4.c.c(currentTracker.G)
                U4.c.c(currentTracker.I)
                currentTracker.b()
                currentTracker.i.d()
            }
            serviceProvider.d?.d()
            serviceProvider.k().b = null
            serviceProvider.k.a = null
            serviceProvider.h().a = null
            serviceProvider.j().a = null
            serviceProvider.n.a = null
            serviceProvider.l(configurationList)
            // These cached members are cleared after reconfiguring so the next access builds them
            // from the new settings.
            serviceProvider.d = null
            serviceProvider.e = null
            serviceProvider.c = null
            serviceProvider.g()
        } else {
            // Register a new tracker under this namespace; the first one becomes the default.
            serviceProvider = T4.r_2(context, networkConfig, listOf(*configurations))
            // Registry and default are updated together under one class lock so concurrent
            // constructions cannot both claim the default.
            synchronized(V4.a_2::class.java) {
                serviceProviders[TRACKER_NAMESPACE] = serviceProvider
                if (V4.a_2.a == null) {
                    V4.a_2.a = serviceProvider
                }
            }
        }

        var trackerController = serviceProvider.f
        // The controller is cached on the provider, so constructing this class again reuses it.
        if (trackerController == null) {
            trackerController = T4.A_2(serviceProvider)
            serviceProvider.f = trackerController
        }
        tracker = trackerController

        val session = tracker.d()

        // Stays null when the tracker reports no session yet; the listener fills it in later.
        sessionId = session?.d()
    }

    private companion object {
        const val URL = "https://t.app.example"
        const val TRACKER_NAMESPACE = "@snowplow/tv2-android-tracker"
    }
}
