/*
 * Bundles the request configuration, service factory, auth domains and a lazily provided Retrofit
 * instance into one object fulfilling SumoComponentContract.
 */
package app.sumo

import lazy.LazyProvider
import auth.AuthDomains
import config.RequestConfiguration
import retrofit2.Retrofit
import sumoapi.SumoComponentContract

class SumoComponent(
    override val requestConfiguration: RequestConfiguration,
    override val service: SumoServiceFactory,
    override val authDomains: AuthDomains,
    val tv2PlayRetrofit: LazyProvider<Retrofit>
) : SumoComponentContract
