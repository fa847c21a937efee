/*
 * Fetches the translations document from a caller-supplied URL through the data API, then passes
 * the result through two chained calls before returning it.
 */
package no.tv2.android.lib.data.sumo.config

import dg.p_2
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.config.api.TranslationsApi
import yg.a_2

class ConfigService(
    private val configApi: SumoDataApi
) {
    fun fetchTranslations(translationsUrl: String): p_2<TranslationsApi> {
        return configApi.getTranslations(translationsUrl)
                .l(2L)
                .p(a_2.c)
    }
}
