/*
 * Holds the products service that getSubscriptionInfo reads, and converts an order's optional
 * nested entry into subscription info.
 */
package auth.usecases

import app.dispatch2.AppCoroutineDispatchers
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrderDisney
import session.entities.DisneySubscriptionInfo

class SubscriptionUseCase(
    internal val productsService: ProductsService,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) {
    /**
     * Returns null when productId is null. A missing isPromo counts as false, so productId "x"
     * with isPromo null gives info with promo false.
     */
    internal fun SimpleOrderDisney.toDisneySubscriptionInfo() = productId?.let {
        DisneySubscriptionInfo(
            it,
            isPromo ?: false
        )
    }
}
