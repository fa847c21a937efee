/*
 * Fetches the simple order for a device and converts it into a SubscriptionInfo, translating the
 * access type and copying the other fields.
 */
package auth.usecases

import no.tv2.android.lib.data.sumo.products.dto.TypeOfAccess
import session.entities.AccessType
import session.entities.Rental
import session.entities.SubscriptionInfo

internal suspend fun SubscriptionUseCase.getSubscriptionInfo(deviceId: String): SubscriptionInfo =
    productsService.getSimpleOrder(deviceId).run {
        // Rentals are converted one by one into Rental entries. The nested order entry is
        // converted only when present and stays null otherwise.
        SubscriptionInfo(
            accessType = when (typeOfAccess) {
                TypeOfAccess.PAID -> AccessType.SVOD
                TypeOfAccess.HVOD -> AccessType.HVOD
                TypeOfAccess.AVOD -> AccessType.AVOD
                else -> AccessType.NONE
            },
            maxConcurrentStreams = maxConcurrentStreams,
            productIds = productIds,
            rentals = rentals.map { dto -> Rental(dto.contentId, dto.endDate, dto.est) },
            disney = disney?.toDisneySubscriptionInfo(),
            hasExternalPp = hasExternalPp,
            paymentProviders = paymentProviders,
            catchupOnly = catchupOnly
        )
    }
