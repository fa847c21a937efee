/*
 * Builds Sumo services on request by handing the injected API providers to each service's
 * constructor. Every getter constructs a new service instance, so separate calls never return the
 * same object. Products and user services also receive a JsonCodec fetched from networkComponents
 * at build time.
 */
package app.sumo

import json.JsonCodec
import app.network2.NetworkApi
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import no.tv2.android.lib.data.sumo.user.UserService
import provider.Provider2
import sumoapi.SumoServiceFactoryContract

/**
 * The providers are passed on as they are, so no API object is resolved inside this factory.
 */
class SumoServiceFactory(
    val dataApi: Provider2<SumoDataApi>,
    val contentApi: Provider2<ContentApi>,
    val playerEventsApi: Provider2<PlayerEventsApi>,
    val sumoApi: Provider2<SumoDataApi.ApiSumoApi>,
    val productsApi: Provider2<SumoDataApi.ProductsApi>,
    val purchaseApi: Provider2<SumoDataApi.PurchaseApi>,
    val apiSumoNoRedirect: Provider2<ApiSumoNoRedirect>,
    val networkComponents: NetworkApi
) : SumoServiceFactoryContract {

    override fun getUrlShortenerService(): UrlShortenerService {
        // The URL shortener gets the no-redirect API provider rather than sumoApi.
        return UrlShortenerService(apiSumoNoRedirect)
    }

    override fun getProfilesService(): ProfilesService {
        return ProfilesService(sumoApi)
    }

    override fun getProductsService(): ProductsService {
        // The codec is fetched on each call instead of being stored in a field.
        val jsonCodec: JsonCodec = networkComponents.jsonCodec()
        return ProductsService(productsApi, purchaseApi, jsonCodec)
    }

    override fun getContentService(): ContentService {
        return ContentService(contentApi, playerEventsApi)
    }

    override fun getUser(): UserService {
        val jsonCodec: JsonCodec = networkComponents.jsonCodec()
        return UserService(dataApi, sumoApi, jsonCodec)
    }

}
