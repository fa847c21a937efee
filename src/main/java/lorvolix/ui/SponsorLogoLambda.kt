/*
 * Holds a logo URL string and draws SponsorLogo with it when invoked.
 */
package lorvolix.ui

import androidx.compose.runtime.Composable

class SponsorLogoLambda(private val sponsorLogoUrl: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SponsorLogo(sponsorLogoUrl)
    }
}
